package telvoto.purplebureau_hr_system_android_frontend.models.GameModels;

import com.google.gson.annotations.SerializedName;

/**
 * Whether the employee may play the company's games, and whether with other players.
 */
public class GamesCanPlayModel {
    @SerializedName("multi_player")
    private Boolean multiPlayer;

    public Boolean getMultiPlayer() {
        return multiPlayer;
    }
}

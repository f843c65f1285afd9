/*
 * Asks a caller-given server whether the employee may play games.
 */
package telvoto.purplebureau_hr_system_android_frontend.data.repositories;

import android.content.Context;

import retrofit2.Call;
import telvoto.purplebureau_hr_system_android_frontend.data.network.ApiClient;
import telvoto.purplebureau_hr_system_android_frontend.data.network.HomeApi;
import telvoto.purplebureau_hr_system_android_frontend.models.GameModels.GamesCanPlayModel;

/**
 * Asks the company's server whether the employee may play.
 */
public class MultiGameRepository {

    public Call<GamesCanPlayModel> getCanPlay(Context context, String url) {
        // Builds the client from the given url rather than from the app context, so the request
        // goes to that server; the Call still needs execute or enqueue.
        return ApiClient.create(url, HomeApi.class).getCanPlay();
    }
}

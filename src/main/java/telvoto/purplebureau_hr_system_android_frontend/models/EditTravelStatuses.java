package telvoto.purplebureau_hr_system_android_frontend.models;

import com.google.gson.annotations.SerializedName;

/**
 * The body of a travel day's new status.
 */
public class EditTravelStatuses {
    @SerializedName("status_id")
    private final Integer statusId;

    public EditTravelStatuses(Integer statusId) {
        this.statusId = statusId;
    }
}

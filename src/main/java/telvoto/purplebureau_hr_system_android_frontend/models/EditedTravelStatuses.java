package telvoto.purplebureau_hr_system_android_frontend.models;

/**
 * The server's answer to a day's new status: the day as stored.
 */
public class EditedTravelStatuses {
    private TravelClassResponse.Day data;
}

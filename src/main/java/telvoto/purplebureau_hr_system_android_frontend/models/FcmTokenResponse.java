package telvoto.purplebureau_hr_system_android_frontend.models;

/**
 * The answer to the device token registration: the employee's number of subordinates.
 */
public class FcmTokenResponse {
    private int count;

    public int getCount() {
        return count;
    }
}

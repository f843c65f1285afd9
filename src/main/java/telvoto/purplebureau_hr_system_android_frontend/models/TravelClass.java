package telvoto.purplebureau_hr_system_android_frontend.models;

/**
 * The server's answer to a saved travel: the travel as stored.
 */
public class TravelClass {
    private TravelClassResponse.Datum data;

    public TravelClassResponse.Datum getData() {
        return data;
    }
}

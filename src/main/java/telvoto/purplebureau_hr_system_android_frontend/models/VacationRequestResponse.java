package telvoto.purplebureau_hr_system_android_frontend.models;

/**
 * The server's answer about one request: the request as stored.
 */
public class VacationRequestResponse {
    private VacationResponse.Data data;

    public VacationResponse.Data getData() {
        return data;
    }
}

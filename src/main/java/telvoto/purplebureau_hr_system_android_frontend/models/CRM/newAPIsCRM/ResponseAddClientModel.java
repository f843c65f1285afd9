package telvoto.purplebureau_hr_system_android_frontend.models.CRM.newAPIsCRM;

/**
 * The server's answer to adding or changing a client: the stored client.
 */
public class ResponseAddClientModel {
    private NamedDatum data;
}

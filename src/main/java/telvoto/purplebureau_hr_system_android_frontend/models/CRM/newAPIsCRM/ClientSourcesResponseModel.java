package telvoto.purplebureau_hr_system_android_frontend.models.CRM.newAPIsCRM;

/**
 * A page of the CRM's client sources.
 */
public class ClientSourcesResponseModel extends PagedResponse<ClientSourcesResponseModel.Datum> {
    public static class Datum extends NamedDatum {
    }
}

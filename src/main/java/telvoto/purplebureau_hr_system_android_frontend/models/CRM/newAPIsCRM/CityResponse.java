package telvoto.purplebureau_hr_system_android_frontend.models.CRM.newAPIsCRM;

/**
 * A page of the CRM's cities.
 */
public class CityResponse extends PagedResponse<CityResponse.Datum> {
    public static class Datum extends NamedDatum {
    }
}

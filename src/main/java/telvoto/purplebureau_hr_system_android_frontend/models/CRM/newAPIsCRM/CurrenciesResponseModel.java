package telvoto.purplebureau_hr_system_android_frontend.models.CRM.newAPIsCRM;

/**
 * A page of the CRM's currencies.
 */
public class CurrenciesResponseModel extends PagedResponse<CurrenciesResponseModel.Datum> {
    public static class Datum extends NamedDatum {
    }
}

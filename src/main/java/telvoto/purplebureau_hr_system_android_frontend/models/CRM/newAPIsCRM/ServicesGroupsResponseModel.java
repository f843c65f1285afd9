package telvoto.purplebureau_hr_system_android_frontend.models.CRM.newAPIsCRM;

/**
 * A page of the CRM's products/services groups, or the products/services of a group.
 */
public class ServicesGroupsResponseModel extends PagedResponse<ServicesGroupsResponseModel.Datum> {
    public static class Datum extends NamedDatum {
    }
}

package telvoto.purplebureau_hr_system_android_frontend.models.CRM.newAPIsCRM;

/**
 * A page of the CRM's opportunities.
 */
public class ResponseCRMOpportunitiesModel extends PagedResponse<ResponseCRMOpportunitiesModel.Datum> {
    public static class Datum extends GetOpportunityByIDModel.Data {
    }
}

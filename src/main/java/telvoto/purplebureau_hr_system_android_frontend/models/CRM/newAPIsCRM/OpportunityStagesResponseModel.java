package telvoto.purplebureau_hr_system_android_frontend.models.CRM.newAPIsCRM;

/**
 * A page of the CRM's opportunity stages.
 */
public class OpportunityStagesResponseModel extends PagedResponse<OpportunityStagesResponseModel.Datum> {
    public static class Datum extends NamedDatum {
    }
}

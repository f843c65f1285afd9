package telvoto.purplebureau_hr_system_android_frontend.models.CRM.newAPIsCRM;

/**
 * A page of the CRM's results of an opportunity stage.
 */
public class ResultOpportunityStagesResponseModel extends PagedResponse<ResultOpportunityStagesResponseModel.Datum> {
    public static class Datum extends NamedDatum {
    }
}

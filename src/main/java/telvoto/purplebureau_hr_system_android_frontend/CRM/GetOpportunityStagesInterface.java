package telvoto.purplebureau_hr_system_android_frontend.CRM;

import telvoto.purplebureau_hr_system_android_frontend.models.CRM.newAPIsCRM.OpportunityStagesResponseModel;
import telvoto.purplebureau_hr_system_android_frontend.models.CRM.newAPIsCRM.ResultOpportunityStagesResponseModel;

/**
 * Told a loaded page of opportunity stages, or the results of one stage.
 */
public interface GetOpportunityStagesInterface {
    void onOpportunityStagesLoaded(OpportunityStagesResponseModel opportunityStagesResponseModel);

    void onResultOpportunityStagesLoaded(ResultOpportunityStagesResponseModel resultOpportunityStagesResponseModel);
}

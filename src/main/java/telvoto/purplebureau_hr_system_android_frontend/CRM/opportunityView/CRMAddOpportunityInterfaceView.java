/*
 * The calls the opportunity presenter makes on its form, besides loading and error display.
 */
package telvoto.purplebureau_hr_system_android_frontend.CRM.opportunityView;

import telvoto.purplebureau_hr_system_android_frontend.CRM.CrmFormView;
import telvoto.purplebureau_hr_system_android_frontend.models.AddOpportunityResponseData;
import telvoto.purplebureau_hr_system_android_frontend.models.CRM.newAPIsCRM.GetOpportunityByIDModel;

/**
 * The opportunity form as its presenter sees it.
 */
public interface CRMAddOpportunityInterfaceView extends CrmFormView {
    /**
     * Also receives a refused add (HTTP 422), with the server's error body parsed into this same
     * type. Callers must check its content, not just its arrival.
     */
    void onOpportunityAddedSuccessfully(AddOpportunityResponseData addOpportunityResponseData);

    void onOpportunityByIDLoaded(GetOpportunityByIDModel getOpportunityByIDModel);

    /**
     * Called only when the edit succeeds. A failed edit only shows the error.
     */
    void onOpportunityUpdated(AddOpportunityResponseData addOpportunityResponseData);
}

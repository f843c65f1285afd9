package telvoto.purplebureau_hr_system_android_frontend.CRM.opportunityView;

import io.reactivex.disposables.Disposable;
import telvoto.purplebureau_hr_system_android_frontend.models.AddOpportunityResponseData;
import telvoto.purplebureau_hr_system_android_frontend.models.CRM.newAPIsCRM.GetOpportunityByIDModel;

/**
 * The opportunity form as its presenter sees it.
 */
public interface CRMAddOpportunityInterfaceView {
    void onOpportunityAddedSuccessfully(AddOpportunityResponseData addOpportunityResponseData);

    void onOpportunityByIDLoaded(GetOpportunityByIDModel getOpportunityByIDModel);

    void onOpportunityUpdated(AddOpportunityResponseData addOpportunityResponseData);

    void showLoadingAnimation(Disposable disposable);

    void hideLoadingAnimation();

    void showErrorMessage(String message);

    void onError(Throwable throwable);
}

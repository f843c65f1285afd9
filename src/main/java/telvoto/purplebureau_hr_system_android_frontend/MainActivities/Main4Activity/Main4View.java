/*
 * The home screen's callbacks. There is one for each server answer, plus a loading pair and an
 * error callback that Main4Presenter's helper wires around every request.
 */
package telvoto.purplebureau_hr_system_android_frontend.MainActivities.Main4Activity;

import io.reactivex.disposables.Disposable;
import telvoto.purplebureau_hr_system_android_frontend.models.FcmTokenResponse;
import telvoto.purplebureau_hr_system_android_frontend.models.Main2Model;
import telvoto.purplebureau_hr_system_android_frontend.models.NaosCompanyResponse;
import telvoto.purplebureau_hr_system_android_frontend.models.main4_models.SalarySlipDetailsModel;

/**
 * What the home presenter reports to its screen.
 */
public interface Main4View {
    /**
     * Receives the answer to the device token registration.
     */
    void onFCMResponseReceived(FcmTokenResponse fcmTokenResponse);

    void onCompanyResponse(NaosCompanyResponse companyResponse);

    void onHomeResponseReceived(Main2Model main2Model);

    void onHomeSalarySlipDetailsResponse(SalarySlipDetailsModel salarySlipDetailsModel);

    /**
     * Called when the request is subscribed, with that request's disposable.
     */
    void showLoadingAnimation(Disposable disposable);

    void hideLoadingAnimation();

    /**
     * Receives the raw failure, so the screen builds its own message.
     */
    void showErrorMessage(Throwable t);
}

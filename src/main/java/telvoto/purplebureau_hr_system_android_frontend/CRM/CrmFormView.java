package telvoto.purplebureau_hr_system_android_frontend.CRM;

import io.reactivex.disposables.Disposable;

/**
 * A CRM form as its presenter sees it while saving.
 */
public interface CrmFormView {
    void showLoadingAnimation(Disposable disposable);

    void hideLoadingAnimation();

    void showErrorMessage(String message);

    void onError(Throwable throwable);
}

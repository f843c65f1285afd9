/*
 * Callback contract that TrainingPresenter drives on the main thread: the loading pair around
 * every call, then exactly one result or error callback.
 */
package telvoto.purplebureau_hr_system_android_frontend.training;

import io.reactivex.disposables.Disposable;
import telvoto.purplebureau_hr_system_android_frontend.models.TrainingList;
import telvoto.purplebureau_hr_system_android_frontend.models.TrainingResponse;

/**
 * What TrainingPresenter tells the training screen.
 */
public interface TrainingInterfaceView {
    /** loadedMore: the page continues the shown ones. */
    void onTrainingLoaded(TrainingResponse trainingResponse, boolean loadedMore);

    void hideLoadingAnimation();

    void showErrorMessage(String message);

    /**
     * Receives the Disposable of the call just started, after its subscription.
     */
    void showLoadingAnimation(Disposable disposable);

    void onAccept(TrainingList training);

    void onDecline(TrainingList training);
}

/*
 * All calls pass through run, which subscribes on io, delivers on the Android main thread, keeps
 * the Disposable in the shared CompositeDisposable and turns the view's loading animation on. Each
 * outcome hides the animation first, then calls the matching view callback or shows the text from
 * message. Accept and decline send the same answer call with a different verb.
 */
package telvoto.purplebureau_hr_system_android_frontend.training;

import android.content.Context;

import com.google.gson.Gson;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.data.network.ApiClient;
import telvoto.purplebureau_hr_system_android_frontend.data.network.TrainingApi;
import telvoto.purplebureau_hr_system_android_frontend.models.ErrorResponse;
import telvoto.purplebureau_hr_system_android_frontend.models.TrainingList;

/**
 * Loads the employee's trainings and sends the answers to invitations, with the loading
 * animation on meanwhile; failures show the server's message.
 */
public class TrainingPresenter {
    private final Context context;
    private final CompositeDisposable disposables;
    private final TrainingInterfaceView view;

    public TrainingPresenter(Context context, CompositeDisposable disposables, TrainingInterfaceView view) {
        this.context = context;
        this.disposables = disposables;
        this.view = view;
    }

    /** status: "pending", "history" or null for both. */
    public void getTraining(Context context, String page, String status, boolean loadedMore) {
        // Uses the context argument, not the field; loadedMore goes to the view unchanged.
        run(ApiClient.create(context, TrainingApi.class).getTrainings(page, status), response -> view.onTrainingLoaded(response, loadedMore));
    }

    public void accept(TrainingList training) {
        run(ApiClient.create(context, TrainingApi.class).answer(training.getId(), "accept"), response -> view.onAccept(training));
    }

    public void decline(TrainingList training) {
        run(ApiClient.create(context, TrainingApi.class).answer(training.getId(), "decline"), response -> view.onDecline(training));
    }

    private <T> void run(Observable<T> call, Consumer<T> done) {
        Disposable disposable = call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            view.hideLoadingAnimation();
            done.accept(response);
        }, e -> {
            view.hideLoadingAnimation();
            view.showErrorMessage(message(e));
        });
        disposables.add(disposable);
        // Shown after subscribing. Results arrive through the main-thread scheduler, so for a call
        // made on the main thread they come after this line, and hide never precedes show.
        view.showLoadingAnimation(disposable);
    }

    private static String message(Throwable e) {
        try {
            // Takes the first string of the JSON error body. A non-HTTP error fails the cast, and
            // a missing body, bad JSON or an empty list also throw; all of these end in the
            // fallback label.
            return new Gson().fromJson(((HttpException) e).response().errorBody().string(), ErrorResponse.class).getErrors().get(0);
        } catch (Exception notFromServer) {
            return Settings.getLocal("check_internet", "Check your internet connection");
        }
    }
}

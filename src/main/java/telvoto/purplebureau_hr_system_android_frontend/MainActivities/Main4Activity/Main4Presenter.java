package telvoto.purplebureau_hr_system_android_frontend.MainActivities.Main4Activity;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.data.network.ApiClient;
import telvoto.purplebureau_hr_system_android_frontend.data.network.HomeApi;

/**
 * Fetches the home screen's data for its view: the device token registration (which answers the
 * subordinates count), the home data and a salary slip's details.
 */
public class Main4Presenter {
    private final Main4View view;
    private final Context context;
    private final CompositeDisposable compositeDisposable;

    public Main4Presenter(Main4View view, Context context, CompositeDisposable compositeDisposable) {
        this.view = view;
        this.context = context;
        this.compositeDisposable = compositeDisposable;
    }

    private HomeApi api() {
        return ApiClient.create(context, HomeApi.class);
    }

    /** Registers the stored device token for the employee; a failure leaves the stored count as it is. */
    public void startFcm(String employeeId) {
        run(api().sendFcmToken(employeeId, Settings.getFromPreference(context, "device_token")),
                view::onFCMResponseReceived, Throwable::printStackTrace);
    }

    public void startFetchingDataProcess() {
        run(api().getHome(), view::onHomeResponseReceived, view::showErrorMessage);
    }

    public void fetchingSalarySlipDetailsData(int slipId, String langId) {
        run(api().getSalarySlipDetails(slipId, langId), view::onHomeSalarySlipDetailsResponse, view::showErrorMessage);
    }

    private <T> void run(Observable<T> request, Consumer<T> onAnswer, Consumer<Throwable> onError) {
        compositeDisposable.add(request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(view::showLoadingAnimation)
                .doFinally(view::hideLoadingAnimation)
                .subscribe(onAnswer, onError));
    }
}

/*
 * Both loads run the TravelApi call on the io scheduler and deliver on the main thread, where
 * setValue is allowed. Their subscriptions are added to the inherited compositeDisposable. Only
 * getTravels brackets its call with the inherited loading hooks. The two loads share one error
 * LiveData.
 */
package telvoto.purplebureau_hr_system_android_frontend.ui.viewmodels;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import telvoto.purplebureau_hr_system_android_frontend.base.BaseViewModel;
import telvoto.purplebureau_hr_system_android_frontend.data.network.ApiClient;
import telvoto.purplebureau_hr_system_android_frontend.data.network.TravelApi;
import telvoto.purplebureau_hr_system_android_frontend.fcm.AppController;
import telvoto.purplebureau_hr_system_android_frontend.models.CountryClass;
import telvoto.purplebureau_hr_system_android_frontend.models.TravelClassResponse;

/**
 * The employee's travels and the statuses a travel day can take.
 */
public class TravelViewModel extends BaseViewModel {
    private final MutableLiveData<List<TravelClassResponse.Datum>> travels = new MutableLiveData<>();
    private final MutableLiveData<List<CountryClass.Datum>> dayStatuses = new MutableLiveData<>();
    /**
     * Shared by both loads, so an observer cannot tell which call failed.
     */
    private final MutableLiveData<Throwable> error = new MutableLiveData<>();

    private static TravelApi api() {
        return ApiClient.create(AppController.context, TravelApi.class);
    }

    public void getTravels() {
        // Called before subscribing; doFinally runs onRetrieveDataFinish after success, after
        // failure, or on dispose.
        onRetrieveDataStart();
        compositeDisposable.add(api().getTravels().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::onRetrieveDataFinish)
                .subscribe(response -> travels.setValue(response.getData()), error::setValue));
    }

    public void getDayStatuses() {
        // Unlike getTravels, this does not call onRetrieveDataStart or onRetrieveDataFinish.
        compositeDisposable.add(api().getDayStatuses().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> dayStatuses.setValue(response.getData()), error::setValue));
    }

    public MutableLiveData<List<TravelClassResponse.Datum>> getTravelsLiveData() {
        return travels;
    }

    public MutableLiveData<List<CountryClass.Datum>> getDayStatusesLiveData() {
        return dayStatuses;
    }

    public MutableLiveData<Throwable> getError() {
        return error;
    }
}

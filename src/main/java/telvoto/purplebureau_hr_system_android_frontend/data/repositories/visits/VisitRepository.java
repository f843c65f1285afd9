package telvoto.purplebureau_hr_system_android_frontend.data.repositories.visits;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import telvoto.purplebureau_hr_system_android_frontend.data.network.ApiClient;
import telvoto.purplebureau_hr_system_android_frontend.data.network.VisitsApi;
import telvoto.purplebureau_hr_system_android_frontend.fcm.AppController;

/**
 * The employee's visits on the company's server; answers arrive on the main thread.
 */
public class VisitRepository {
    public VisitsApi api() {
        return ApiClient.create(AppController.context, VisitsApi.class);
    }

    public <T> Observable<T> on(Observable<T> request) {
        return request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}

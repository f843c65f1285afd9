/*
 * Loads the employee's notifications list by page, and a single notification's attributes by id,
 * from NotificationsApi. Each request runs on an io thread, and its result is set on the main
 * thread into its own MutableLiveData. Observers see them only as LiveData through the two
 * getters. Both calls add their subscriptions to BaseViewModel's shared compositeDisposable.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.Notifications.UI;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import telvoto.purplebureau_hr_system_android_frontend.base.BaseViewModel;
import telvoto.purplebureau_hr_system_android_frontend.data.network.ApiClient;
import telvoto.purplebureau_hr_system_android_frontend.data.network.NotificationsApi;
import telvoto.purplebureau_hr_system_android_frontend.fcm.AppController;
import telvoto.purplebureau_hr_system_android_frontend.models.notifications.NotificationAttributes;
import telvoto.purplebureau_hr_system_android_frontend.models.notifications.NotificationsListResponse;

/**
 * The signed-in employee's notifications, page by page, and one notification by id.
 */
public class NotificationsViewModel extends BaseViewModel {
    private final MutableLiveData<NotificationsListResponse> myNotificationResponseMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<NotificationAttributes> myNotificationDetailsResponseMutableLiveData = new MutableLiveData<>();

    private NotificationsApi api() {
        // A new API client is built on each call from the context held by AppController.
        return ApiClient.create(AppController.context, NotificationsApi.class);
    }

    public void getNotifications(String page) {
        // Marks the loading state before the request; the error handler below ends it on failure.
        onRetrieveDataStart();
        compositeDisposable.add(api().getNotifications(page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(myNotificationResponseMutableLiveData::setValue, e -> onRetrieveDataFinish()));
    }

    public void getNotificationDetails(int id) {
        // doFinally ends the loading state whether the request succeeds or fails, and only the
        // attributes part of the answer is published.
        compositeDisposable.add(api().getNotification(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::onRetrieveDataFinish)
                .subscribe(n -> myNotificationDetailsResponseMutableLiveData.setValue(n.getNotificationAttributes()), Throwable::printStackTrace));
    }

    public LiveData<NotificationsListResponse> getMyNotificationResponseMutableLiveData() {
        return myNotificationResponseMutableLiveData;
    }

    public LiveData<NotificationAttributes> getMyNotificationDetailsResponseMutableLiveData() {
        return myNotificationDetailsResponseMutableLiveData;
    }
}

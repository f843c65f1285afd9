/*
 * Declares Retrofit endpoints for the employee's notifications and the informer history. They
 * cover a page of notifications, one notification by id, a box of informer items, the details of a
 * received or sent item, and an employee record as raw JSON. Each returns an Observable that
 * requests on subscription.
 */
package telvoto.purplebureau_hr_system_android_frontend.data.network;

import com.google.gson.JsonObject;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.data.models.informer.InformerHistoryResponse;
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.data.models.informer.received_history.InformerReceivedDetailsResponse;
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.data.models.informer.sent_history.InformerSentDetailsResponse;
import telvoto.purplebureau_hr_system_android_frontend.models.notifications.NotificationsListResponse;

/**
 * The server's notification paths: the employee's notifications and the informer history.
 */
public interface NotificationsApi {
    /**
     * page is a String; a null page omits the parameter altogether.
     */
    @GET("api/notifications")
    Observable<NotificationsListResponse> getNotifications(@Query("page") String page);

    /**
     * Returns the inner NotificationListData type, not the list wrapper returned by
     * getNotifications.
     */
    @GET("api/notifications/{id}")
    Observable<NotificationsListResponse.NotificationListData> getNotification(@Path("id") int id);

    /** "received" or "sent" */
    @GET("api/informer/{box}")
    Observable<InformerHistoryResponse> getInformerHistory(@Path("box") String box);

    /**
     * Received and sent details use separate paths and response types; choose by the box the item
     * was listed in.
     */
    @GET("api/informer/received/{id}")
    Observable<InformerReceivedDetailsResponse> getReceivedDetails(@Path("id") int id);

    @GET("api/informer/sent/{id}")
    Observable<InformerSentDetailsResponse> getSentDetails(@Path("id") int id);

    /** {"data": employee}: the sender of an alarm. */
    @GET("api/store/employees/{id}")
    Observable<JsonObject> getEmployee(@Path("id") String id);
}

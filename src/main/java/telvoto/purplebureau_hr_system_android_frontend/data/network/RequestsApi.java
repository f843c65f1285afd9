/*
 * Declares Retrofit endpoints for requests: request definitions, the employee's paged requests,
 * reading, creating and patching one request, the manager's pending or history pages, and a
 * manager decision. The methods mix Call and Observable. RequestsRepository executes
 * getManagerRequests synchronously, and it moves getMyRequests and decide onto its io scheduler
 * and delivers their results on its main scheduler.
 */
package telvoto.purplebureau_hr_system_android_frontend.data.network;

import java.util.ArrayList;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.data.models.vacation_requests.VacationRequestsPage;
import telvoto.purplebureau_hr_system_android_frontend.models.RequestDefinitions;
import telvoto.purplebureau_hr_system_android_frontend.models.VacationExtra;
import telvoto.purplebureau_hr_system_android_frontend.models.VacationRequestResponse;

/**
 * The server's request paths: request types, the employee's own requests, and the manager's
 * pending and decided requests of subordinates.
 */
public interface RequestsApi {
    /**
     * Call: nothing is sent until execute or enqueue.
     */
    @GET("api/requests_definitions")
    Call<ArrayList<RequestDefinitions>> getRequestsDefinitions();

    /**
     * page is a primitive int, so the parameter is always sent.
     */
    @GET("api/vacation_requests")
    Observable<VacationExtra> getMyRequests(@Query("page") int page);

    @GET("api/vacation_requests/{id}")
    Call<VacationRequestResponse> getRequest(@Path("id") String id);

    /**
     * The map becomes the JSON body as is, so its keys must be the server's field names; the
     * compiler checks none of them.
     */
    @POST("api/vacation_requests")
    Call<VacationRequestResponse> postRequest(@Body Map<String, Object> request);

    /**
     * Same map form as postRequest; only the entries present in the map are sent.
     */
    @PATCH("api/vacation_requests/{id}")
    Call<VacationRequestResponse> patchRequest(@Path("id") String id, @Body Map<String, Object> request);

    /** state: "pending" or "history". */
    @GET("api/manager/vacation_requests/{state}")
    Call<VacationRequestsPage> getManagerRequests(@Path("state") String state, @Query("page") int page);

    /** action: 1 approve, 2 reject. */
    @FormUrlEncoded
    @POST("api/manager/vacation_requests/{id}/action")
    Observable<VacationRequestResponse> decide(@Path("id") int id, @Field("action") int action);
}

/*
 * Declares Retrofit endpoints for visits: the current open visit, pages of ended or planned
 * visits, and starting, ending, editing and deleting a visit. Start, end and edit send the same
 * VisitRequest body and answer the same OpenVisitResponse. Every method returns an Observable that
 * requests on subscription.
 */
package telvoto.purplebureau_hr_system_android_frontend.data.network;

import com.google.gson.JsonObject;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import telvoto.purplebureau_hr_system_android_frontend.models.visits.OpenVisitResponse;
import telvoto.purplebureau_hr_system_android_frontend.models.visits.VisitRequest;
import telvoto.purplebureau_hr_system_android_frontend.models.visits.VisitsHistoryResponse;

/**
 * The server's visit paths: the open visit, pages of ended or planned visits (pages from 0),
 * starting, ending, changing and deleting a visit.
 */
public interface VisitsApi {
    /**
     * A null employeeId omits the query parameter.
     */
    @GET("api/visits/open")
    Observable<OpenVisitResponse> getOpenVisit(@Query("employee_id") String employeeId);

    /**
     * planned is always sent, as true or false, and selects planned visits over ended ones.
     */
    @GET("api/visits")
    Observable<VisitsHistoryResponse> getVisits(@Query("employee_id") String employeeId, @Query("page") String page,
                                                @Query("planned") boolean planned);

    @POST("api/visits")
    Observable<OpenVisitResponse> startVisit(@Body VisitRequest request);

    /**
     * The id is a boxed Long; Retrofit throws before sending if a path value is null.
     */
    @PATCH("api/visits/{id}/end")
    Observable<OpenVisitResponse> endVisit(@Path("id") Long visitId, @Body VisitRequest request);

    @PATCH("api/visits/{id}")
    Observable<OpenVisitResponse> editVisit(@Path("id") Long visitId, @Body VisitRequest request);

    /**
     * Answers a raw JsonObject.
     */
    @DELETE("api/visits/{id}")
    Observable<JsonObject> deleteVisit(@Path("id") Long visitId);
}

/*
 * Declares Retrofit endpoints for travels: listing them, creating and editing one, changing a
 * day's status, and the day statuses, countries and purposes to pick from. Two methods return a
 * Single, which emits one value or an error on subscription. The others return a Call that waits
 * for execute or enqueue. Countries, purposes and day statuses all decode into the same
 * CountryClass.
 */
package telvoto.purplebureau_hr_system_android_frontend.data.network;

import io.reactivex.Single;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import telvoto.purplebureau_hr_system_android_frontend.models.CountryClass;
import telvoto.purplebureau_hr_system_android_frontend.models.EditTravelStatuses;
import telvoto.purplebureau_hr_system_android_frontend.models.EditedTravelStatuses;
import telvoto.purplebureau_hr_system_android_frontend.models.NewTravelClass;
import telvoto.purplebureau_hr_system_android_frontend.models.TravelClass;
import telvoto.purplebureau_hr_system_android_frontend.models.TravelClassResponse;

/**
 * The server's travel paths: the employee's travels, their days, and the countries and purposes to
 * pick from.
 */
public interface TravelApi {
    /**
     * Single: one answer per subscription, and a non-2xx status becomes an error.
     */
    @GET("api/travels")
    Single<TravelClassResponse> getTravels();

    /**
     * Create and edit take the same NewTravelClass body; edit adds the travel's id as a String
     * path segment.
     */
    @POST("api/travels")
    Call<TravelClass> createTravel(@Body NewTravelClass travel);

    @PUT("api/travels/{id}")
    Call<TravelClass> editTravel(@Path("id") String id, @Body NewTravelClass travel);

    /**
     * Two int path segments: travel 3, day 12 gives api/travels/3/days/12.
     */
    @PATCH("api/travels/{id}/days/{day_id}")
    Call<EditedTravelStatuses> editDayStatus(@Path("id") int travelId, @Path("day_id") int dayId, @Body EditTravelStatuses body);

    /**
     * Unlike countries and purposes, this list takes no page or search text.
     */
    @GET("api/travels/day_statuses")
    Single<CountryClass> getDayStatuses();

    /**
     * page and q are Strings; a null q omits the search so the unfiltered page is asked for.
     */
    @GET("api/travels/countries")
    Call<CountryClass> getCountries(@Query("page") String page, @Query("q") String keyword);

    @GET("api/travels/purposes")
    Call<CountryClass> getPurposes(@Query("page") String page, @Query("q") String keyword);
}

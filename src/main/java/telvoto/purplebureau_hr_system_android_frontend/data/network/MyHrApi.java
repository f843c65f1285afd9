package telvoto.purplebureau_hr_system_android_frontend.data.network;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;
import telvoto.purplebureau_hr_system_android_frontend.models.ListResponse;
import telvoto.purplebureau_hr_system_android_frontend.models.MyHR.HrCategory;

/**
 * My HR: a page of HR categories, each with the signed-in employee's requests in it.
 */
public interface MyHrApi {
    @GET("api/my_hr")
    Observable<ListResponse<HrCategory>> getHrCategories(@Query("page") int page);
}

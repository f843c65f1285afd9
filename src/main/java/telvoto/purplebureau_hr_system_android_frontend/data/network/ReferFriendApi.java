package telvoto.purplebureau_hr_system_android_frontend.data.network;

import com.google.gson.JsonObject;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import telvoto.purplebureau_hr_system_android_frontend.models.ListResponse;
import telvoto.purplebureau_hr_system_android_frontend.models.home7_models.friends_vacancies.ReferFriendSubmitRequest;
import telvoto.purplebureau_hr_system_android_frontend.models.home7_models.friends_vacancies.Vacancy;

/**
 * Refer a friend: the open vacancies and the referral of a friend to one of them.
 */
public interface ReferFriendApi {
    @GET("api/vacancies")
    Observable<ListResponse<Vacancy>> getVacancies();

    @POST("api/hr_refer_friends")
    Observable<JsonObject> referFriend(@Body ReferFriendSubmitRequest request);
}

/*
 * Retrofit maps each method to a path under the base URL ApiClient uses. Each returns an
 * Observable that sends the request when subscribed, as BaseViewModel.request does.
 */
package telvoto.purplebureau_hr_system_android_frontend.data.network;

import com.google.gson.JsonObject;

import io.reactivex.Observable;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import telvoto.purplebureau_hr_system_android_frontend.models.AuthResponse;
import telvoto.purplebureau_hr_system_android_frontend.models.LabelsResponse;

/**
 * The server's sign-in paths: the company's settings, labels, login and logout.
 */
public interface AuthApi {
    @GET("api/company")
    Observable<AuthResponse> getCompany();

    /**
     * The language goes here as a query, besides the lang_id header ApiClient adds to every
     * request.
     */
    @GET("api/labels")
    Observable<LabelsResponse> getLabels(@Query("lang_id") int langId);

    /**
     * Form-encoded fields; logout passes the same device_token as a query.
     */
    @FormUrlEncoded
    @POST("api/login")
    Observable<AuthResponse> login(@Field("email") String email, @Field("password") String password,
                                   @Field("device_token") String deviceToken);

    @DELETE("api/logout")
    Observable<JsonObject> logout(@Query("device_token") String deviceToken);
}

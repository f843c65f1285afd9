package telvoto.purplebureau_hr_system_android_frontend.data.network;

import com.google.gson.JsonObject;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import telvoto.purplebureau_hr_system_android_frontend.models.TrainingResponse;

/**
 * The server's training paths: my trainings paged (status "pending" or "history", or both when
 * null) and my answer to an invitation ("accept" or "decline").
 */
public interface TrainingApi {
    @GET("api/trainings")
    Observable<TrainingResponse> getTrainings(@Query("page") String page, @Query("status") String status);

    @POST("api/trainings/{id}/{answer}")
    Observable<JsonObject> answer(@Path("id") int id, @Path("answer") String answer);
}

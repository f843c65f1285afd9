/*
 * Observables for the evaluation screens; most answers come wrapped in DataResponse, whose type
 * parameter is the payload's shape. create sends form fields with suggestions as repeated
 * suggestions[] entries, one per list element, and Retrofit leaves a null evaluatorId out.
 */
package telvoto.purplebureau_hr_system_android_frontend.data.network;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import telvoto.purplebureau_hr_system_android_frontend.models.DataResponse;
import telvoto.purplebureau_hr_system_android_frontend.models.Evaluation.EvaluationEmployees;
import telvoto.purplebureau_hr_system_android_frontend.models.Evaluation.EvaluationItem;
import telvoto.purplebureau_hr_system_android_frontend.models.Evaluation.Rating;
import telvoto.purplebureau_hr_system_android_frontend.models.Evaluation.SkillResponse;

/**
 * The server's evaluation paths: whom I may evaluate, the skills and rating names, adding an
 * evaluation, and the evaluations about me (for_me) or made by me.
 */
public interface EvaluationApi {
    /**
     * Takes no parameters; which employees come back depends on the Authorization header ApiClient
     * adds.
     */
    @GET("api/evaluations/employees")
    Observable<EvaluationEmployees> getEmployees();

    /**
     * Skills come as an ArrayList inside DataResponse.
     */
    @GET("api/evaluations/skills")
    Observable<DataResponse<ArrayList<SkillResponse>>> getSkills();

    /**
     * Rating names come the same way, as an ArrayList inside DataResponse.
     */
    @GET("api/evaluations/ratings")
    Observable<DataResponse<ArrayList<Rating>>> getRatings();

    /** rating: 0-100. */
    @FormUrlEncoded
    @POST("api/evaluations")
    Observable<DataResponse<EvaluationItem>> create(@Field("evaluator_id") Long evaluatorId, @Field("employee_id") int employeeId,
                                                    @Field("skill_id") int skillId, @Field("rating") float rating,
                                                    @Field("suggestions[]") List<String> suggestions, @Field("comment") String comment,
                                                    @Field("keep_it") boolean keepIt);

    /**
     * true asks for the evaluations about the signed-in employee, false for those they made;
     * Retrofit sends the boolean as the text true or false.
     */
    @GET("api/evaluations")
    Observable<DataResponse<List<EvaluationItem>>> getEvaluations(@Query("for_me") boolean forMe);
}

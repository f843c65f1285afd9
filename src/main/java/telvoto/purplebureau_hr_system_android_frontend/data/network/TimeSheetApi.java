/*
 * Declares Retrofit endpoints for time sheet entries and the lookups that fill them. getTimeSheet
 * reads an employee's entries with optional filters. create adds an entry from an employee, task
 * type and date, and act starts or ends it. edit rewrites every field, and delete removes it. Task
 * types, projects and employees supply the choices, the employees arriving in the
 * EvaluationEmployees model. Entry answers come wrapped in models.DataResponse.
 */
package telvoto.purplebureau_hr_system_android_frontend.data.network;

import com.google.gson.JsonObject;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import telvoto.purplebureau_hr_system_android_frontend.models.DataResponse;
import telvoto.purplebureau_hr_system_android_frontend.models.Evaluation.EvaluationEmployees;
import telvoto.purplebureau_hr_system_android_frontend.models.TimeSheetModels.ProjectItem;
import telvoto.purplebureau_hr_system_android_frontend.models.TimeSheetModels.TaskItem;
import telvoto.purplebureau_hr_system_android_frontend.models.TimeSheetModels.TimeSheetItem;

/**
 * The server's time sheet paths: an employee's entries (paged, newest first, filtered by text
 * and "yyyy-MM-dd" date), task types, projects, employees, and creating, starting, ending,
 * editing and deleting an entry.
 */
public interface TimeSheetApi {
    /**
     * A null date or text omits that query parameter, lifting that filter; employeeId "7", page 2,
     * date null and text "design" give api/time_sheets?employee_id=7&page=2&q=design.
     */
    @GET("api/time_sheets")
    Observable<DataResponse<List<TimeSheetItem>>> getTimeSheet(@Query("employee_id") String employeeId, @Query("page") int page,
                                                               @Query("date") String date, @Query("q") String text);

    /**
     * Supplies the task type ids that create and edit send as task_type_id.
     */
    @GET("api/time_sheets/task_types")
    Observable<DataResponse<List<TaskItem>>> getTasks();

    @GET("api/time_sheets/projects")
    Observable<DataResponse<List<ProjectItem>>> getProjects();

    /**
     * Reuses the evaluation module's employee model for the picker.
     */
    @GET("api/time_sheets/employees")
    Observable<EvaluationEmployees> getEmployees();

    /**
     * Here the task id is a String, while edit takes an int for the same field, so callers convert
     * between the two.
     */
    @FormUrlEncoded
    @POST("api/time_sheets")
    Observable<DataResponse<TimeSheetItem>> create(@Field("employee_id") String employeeId, @Field("task_type_id") String taskId,
                                                   @Field("date") String date);

    /** action: "start" or "end"; the server records the time. */
    @POST("api/time_sheets/{id}/{action}")
    Observable<DataResponse<TimeSheetItem>> act(@Path("id") int id, @Path("action") String action);

    /**
     * Ten form fields; duration prints as decimal text (1.5 becomes duration=1.5), and a null
     * String such as projectId drops that field from the body entirely.
     */
    @FormUrlEncoded
    @PUT("api/time_sheets/{id}")
    Observable<DataResponse<TimeSheetItem>> edit(@Path("id") int id, @Field("employee_id") String employeeId,
                                                 @Field("task_type_id") int taskId, @Field("project_id") String projectId,
                                                 @Field("date") String date, @Field("time_from") String timeFrom,
                                                 @Field("time_to") String timeTo, @Field("duration") double duration,
                                                 @Field("is_billable") String billable, @Field("description") String description);

    /**
     * Answers a raw JsonObject, not a DataResponse.
     */
    @DELETE("api/time_sheets/{id}")
    Observable<JsonObject> delete(@Path("id") int id);
}

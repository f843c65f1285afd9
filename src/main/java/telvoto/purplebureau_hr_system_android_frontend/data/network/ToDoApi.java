/*
 * Declares Retrofit endpoints for to-do tasks: listing them, adding and editing one, and reading
 * the form's choices by kind. Add and edit send the same AddEditToDoRequestBody as the request
 * body. Every answer uses the kotlin_refactor DataResponse wrapper, not the models.DataResponse
 * that TimeSheetApi uses.
 */
package telvoto.purplebureau_hr_system_android_frontend.data.network;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.data.models.api_base.DataResponse;
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.data.models.api_base.ListingResponseData;
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.data.models.todo.AddEditToDoRequestBody;
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.data.models.todo.Task;

/**
 * The server's to-do paths: the employee's tasks, adding and editing one, and the form's choices.
 */
public interface ToDoApi {
    /**
     * Has no page parameter.
     */
    @GET("api/todo/tasks")
    Observable<DataResponse<List<Task>>> getTasks();

    /**
     * A new task has no id yet, so only the body is sent.
     */
    @POST("api/todo/tasks")
    Observable<DataResponse<Task>> addTask(@Body AddEditToDoRequestBody body);

    /**
     * The int id fills the path segment and the body carries the new values.
     */
    @PUT("api/todo/tasks/{id}")
    Observable<DataResponse<Task>> editTask(@Path("id") int id, @Body AddEditToDoRequestBody body);

    /** kind: categories, branches, clients, projects, groups or tasks. */
    @GET("api/todo/choices/{kind}")
    Observable<DataResponse<List<ListingResponseData>>> getChoices(@Path("kind") String kind);
}

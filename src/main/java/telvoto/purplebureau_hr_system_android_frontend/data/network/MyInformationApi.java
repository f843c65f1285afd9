/*
 * Declares Retrofit endpoints for the signed-in employee's own data: the information screen,
 * weekly attendance, today's attendance log, posting an attendance action with a location, and
 * reading edit permissions and updating the profile of an employee by id. Every method returns an
 * Observable, so a request starts on subscription and a non-2xx status arrives as an error.
 * MyInformationRepository hands out this interface to callers.
 */
package telvoto.purplebureau_hr_system_android_frontend.data.network;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import telvoto.purplebureau_hr_system_android_frontend.models.MyInformation.AttendanceResponse;
import telvoto.purplebureau_hr_system_android_frontend.models.MyInformation.MyInformationResponse;
import telvoto.purplebureau_hr_system_android_frontend.models.MyInformation.WorkingHoursResponse;
import telvoto.purplebureau_hr_system_android_frontend.models.employee_profile.UpdateProfileRequest;
import telvoto.purplebureau_hr_system_android_frontend.models.employee_profile.UpdateProfileResponse;
import telvoto.purplebureau_hr_system_android_frontend.models.employees.details.EditAccessKeys;

/**
 * The server's paths for the employee's own information, attendance and profile.
 */
public interface MyInformationApi {
    @GET("api/my_information")
    Observable<MyInformationResponse> getMyInformation();

    /** week: 0 is the current week, each step up one week further back. */
    @GET("api/attendance")
    Observable<AttendanceResponse> getAttendance(@Query("employee_id") String empId, @Query("week") String week);

    /**
     * Shares the WorkingHoursResponse type with postMyAttendance, so one screen can render the
     * answer of either call.
     */
    @GET("api/attendance/today")
    Observable<WorkingHoursResponse> getMyAttendanceLog();

    /**
     * Coordinates go as decimal form fields, e.g. 30.05 and 31.23 become
     * latitude=30.05&longitude=31.23; action is passed through as given.
     */
    @FormUrlEncoded
    @POST("api/attendance")
    Observable<WorkingHoursResponse> postMyAttendance(@Field("latitude") double lat, @Field("longitude") double lng,
                                                      @Field("action") String action);

    /**
     * The id is a String filling the path segment; Retrofit throws if it is null.
     */
    @GET("api/employees/{id}/edit_permissions")
    Observable<EditAccessKeys> getEditProfilePermissions(@Path("id") String id);

    /**
     * The request object becomes the PUT body through the client's configured converter.
     */
    @PUT("api/employees/{id}/profile")
    Observable<UpdateProfileResponse> updateProfile(@Path("id") String id, @Body UpdateProfileRequest request);
}

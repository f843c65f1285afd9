/*
 * Declares account endpoints: password recovery by email or by national id, code verification,
 * password reset and change, language, reading settings and privacy flags. Recovery runs in order:
 * forgotByEmail answers a token, and verifyCode takes that token with the mailed code. All posts
 * are form-encoded, and most answers are a raw JsonObject whose fields callers read by name.
 */
package telvoto.purplebureau_hr_system_android_frontend.data.network;

import com.google.gson.JsonObject;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import telvoto.purplebureau_hr_system_android_frontend.models.EmployeeSettingsResponse;

/**
 * The server's account paths: password recovery and change, language and privacy settings.
 */
public interface SettingsApi {
    /** Mails a verification code to the employee; answers {"token": id of this request}. */
    @FormUrlEncoded
    @POST("api/password/forgot/email")
    Observable<JsonObject> forgotByEmail(@Field("email") String email);

    /**
     * Three form fields; a null field is left out of the body rather than sent empty.
     */
    @FormUrlEncoded
    @POST("api/password/forgot/national")
    Observable<JsonObject> forgotByNational(@Field("employee_login_id") String loginId,
                                            @Field("national_id_digits") String nationalIdDigits,
                                            @Field("birth_date") String birthDate);

    /**
     * The token goes as a long in decimal, e.g. 4182 becomes token=4182; it is the "token" field
     * answered by forgotByEmail.
     */
    @FormUrlEncoded
    @POST("api/password/forgot/verify")
    Observable<JsonObject> verifyCode(@Field("email") String email, @Field("token") long token, @Field("code") String code);

    /**
     * A boolean field is written as its text, so isEmail true sends is_email=true.
     */
    @FormUrlEncoded
    @POST("api/password/forgot/reset")
    Observable<JsonObject> resetPassword(@Field("employee_login_id") String loginId, @Field("is_email") boolean isEmail,
                                         @Field("password") String password);

    /**
     * A PUT with a form body, not a JSON body.
     */
    @FormUrlEncoded
    @PUT("api/employee/password")
    Observable<JsonObject> changePassword(@Field("old_password") String oldPassword, @Field("new_password") String newPassword);

    @FormUrlEncoded
    @PUT("api/employee/language")
    Observable<JsonObject> updateLanguage(@Field("lang_id") int langId);

    /**
     * The only method here whose answer is a typed model rather than a JsonObject.
     */
    @GET("api/employee/settings")
    Observable<EmployeeSettingsResponse> getEmployeeSettings();

    /**
     * All eight parameters are booleans, so the compiler cannot catch two arguments passed in the
     * wrong order; each value goes to the field named in its annotation.
     */
    @FormUrlEncoded
    @PUT("api/employee/privacy")
    Observable<JsonObject> updatePrivacy(@Field("show_contact_work_mobile") boolean mobile, @Field("show_facebook") boolean facebook,
                                         @Field("show_twitter") boolean twitter, @Field("show_linked_in") boolean linkedIn,
                                         @Field("show_contact_work_phone") boolean workPhone, @Field("show_contact_work_email") boolean email,
                                         @Field("show_avatar") boolean avatar, @Field("show_my_notification") boolean notification);
}

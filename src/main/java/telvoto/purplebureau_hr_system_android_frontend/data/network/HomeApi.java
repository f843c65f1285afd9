/*
 * Declares the Retrofit endpoints behind the home screen: home content, sending a device token for
 * an employee, a salary slip's details in a chosen language, company settings, alarm types and
 * severities, and whether games may be played. Methods returning Observable start their request on
 * subscription and, through the RxJava adapter, report a non-2xx status as an error. Methods
 * returning Call do nothing until execute or enqueue is called. MultiGameRepository calls
 * getCanPlay against a server address it is given.
 */
package telvoto.purplebureau_hr_system_android_frontend.data.network;

import java.util.ArrayList;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import telvoto.purplebureau_hr_system_android_frontend.models.AlarmTypesResponse;
import telvoto.purplebureau_hr_system_android_frontend.models.FcmTokenResponse;
import telvoto.purplebureau_hr_system_android_frontend.models.Main2Model;
import telvoto.purplebureau_hr_system_android_frontend.models.NaosCompanyResponse;
import telvoto.purplebureau_hr_system_android_frontend.models.GameModels.GamesCanPlayModel;
import telvoto.purplebureau_hr_system_android_frontend.models.main4_models.SalarySlipDetailsModel;

/**
 * The server's paths behind the home screen and its drawer.
 */
public interface HomeApi {
    /**
     * Cold Observable: each new subscription sends the request again.
     */
    @GET("api/home")
    Observable<Main2Model> getHome();

    /**
     * Form-encoded, so both values travel in the body as employee_id=…&device_token=…; Retrofit
     * leaves a null field out instead of sending it empty.
     */
    @FormUrlEncoded
    @POST("api/fcm_token")
    Observable<FcmTokenResponse> sendFcmToken(@Field("employee_id") String employeeId, @Field("device_token") String deviceToken);

    /**
     * For id 15 and langId "2" the request is api/salary_slips/15?lang_id=2; a null langId drops
     * the query parameter.
     */
    @GET("api/salary_slips/{id}")
    Observable<SalarySlipDetailsModel> getSalarySlipDetails(@Path("id") int id, @Query("lang_id") String langId);

    /**
     * A Call runs only once; to retry, clone it first.
     */
    @GET("api/company_settings")
    Call<NaosCompanyResponse> getCompanySettings();

    @GET("api/alarm_types")
    Call<ArrayList<AlarmTypesResponse>> getAlarmTypes();

    /**
     * Decodes into the same AlarmTypesResponse element type as getAlarmTypes.
     */
    @GET("api/alarm_severities")
    Call<ArrayList<AlarmTypesResponse>> getAlarmSeverity();

    @GET("api/games/can_play")
    Call<GamesCanPlayModel> getCanPlay();
}

/*
 * Builds Retrofit calls on HomeApi for the server at the given base url: the alarm type list, the
 * alarm severity list and the company settings. Each method creates its own HomeApi and hands back
 * the Call unexecuted, so the caller chooses the thread and the callback.
 */
package telvoto.purplebureau_hr_system_android_frontend.managers;

import android.content.Context;

import java.util.ArrayList;

import retrofit2.Call;
import telvoto.purplebureau_hr_system_android_frontend.data.network.ApiClient;
import telvoto.purplebureau_hr_system_android_frontend.data.network.HomeApi;
import telvoto.purplebureau_hr_system_android_frontend.models.AlarmTypesResponse;
import telvoto.purplebureau_hr_system_android_frontend.models.NaosCompanyResponse;

/**
 * The lookups the alarms need (alarm types and severities) and the company's settings, on the
 * server at the given address.
 */
public class SendNotificationManager {

    public Call<ArrayList<AlarmTypesResponse>> getAlarmTypes(Context context, String url) {
        return ApiClient.create(url, HomeApi.class).getAlarmTypes();
    }

    /**
     * Severities are read into the same AlarmTypesResponse shape as types, an id and a name for
     * each entry.
     */
    public Call<ArrayList<AlarmTypesResponse>> getAlarmSeverity(Context context, String url) {
        return ApiClient.create(url, HomeApi.class).getAlarmSeverity();
    }

    /**
     * The method name stands as written. It returns the company settings call as an
     * NaosCompanyResponse.
     */
    public Call<NaosCompanyResponse> getcoCompanyResponseCall(Context context, String url) {
        return ApiClient.create(url, HomeApi.class).getCompanySettings();
    }
}

package telvoto.purplebureau_hr_system_android_frontend.managers;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;
import telvoto.purplebureau_hr_system_android_frontend.data.network.ApiClient;
import telvoto.purplebureau_hr_system_android_frontend.data.network.TravelApi;
import telvoto.purplebureau_hr_system_android_frontend.models.CountryClass;
import telvoto.purplebureau_hr_system_android_frontend.models.EditTravelStatuses;
import telvoto.purplebureau_hr_system_android_frontend.models.EditedTravelStatuses;
import telvoto.purplebureau_hr_system_android_frontend.models.NewTravelClass;
import telvoto.purplebureau_hr_system_android_frontend.models.TravelClass;

/**
 * Blocking travel requests for the travel data loaders (never on the main thread). A request that
 * cannot reach the server answers null.
 */
public class TravelManger {

    private static <T> Response<T> execute(Call<T> call) {
        try {
            return call.execute();
        } catch (IOException e) {
            Log.e("TravelManger", "request failed", e);
            return null;
        }
    }

    public Response<TravelClass> createTravel(Context context, String url, NewTravelClass travel) {
        return execute(ApiClient.create(url, TravelApi.class).createTravel(travel));
    }

    public Response<TravelClass> editTravel(Context context, String url, NewTravelClass travel, String id) {
        return execute(ApiClient.create(url, TravelApi.class).editTravel(id, travel));
    }

    /** A page of countries (purposes when purposes is set) matching the keyword; null on failure. */
    public CountryClass getChoices(Context context, String url, boolean purposes, String page, String keyword) {
        TravelApi api = ApiClient.create(url, TravelApi.class);
        Response<CountryClass> response = execute(purposes ? api.getPurposes(page, keyword) : api.getCountries(page, keyword));
        return response != null && response.isSuccessful() ? response.body() : null;
    }

    /** The day as saved, or null when the server did not save it. */
    public EditedTravelStatuses editTravellingStatuses(Context context, String url, int travelId, int dayId, EditTravelStatuses body) {
        Response<EditedTravelStatuses> response = execute(ApiClient.create(url, TravelApi.class).editDayStatus(travelId, dayId, body));
        return response != null && response.isSuccessful() ? response.body() : null;
    }
}

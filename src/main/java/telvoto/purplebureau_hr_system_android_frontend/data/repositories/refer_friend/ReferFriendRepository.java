/*
 * Lists open vacancies and submits a friend's referral. Both methods go through a ReferFriendApi
 * client created from the app-wide context, and neither applies schedulers.
 */
package telvoto.purplebureau_hr_system_android_frontend.data.repositories.refer_friend;

import com.google.gson.JsonObject;

import io.reactivex.Observable;
import telvoto.purplebureau_hr_system_android_frontend.data.network.ApiClient;
import telvoto.purplebureau_hr_system_android_frontend.data.network.ReferFriendApi;
import telvoto.purplebureau_hr_system_android_frontend.fcm.AppController;
import telvoto.purplebureau_hr_system_android_frontend.models.ListResponse;
import telvoto.purplebureau_hr_system_android_frontend.models.home7_models.friends_vacancies.ReferFriendSubmitRequest;
import telvoto.purplebureau_hr_system_android_frontend.models.home7_models.friends_vacancies.Vacancy;

public class ReferFriendRepository {
    /**
     * Called by each method, so every request asks ApiClient for a client anew.
     */
    private ReferFriendApi api() {
        return ApiClient.create(AppController.context, ReferFriendApi.class);
    }

    public Observable<ListResponse<Vacancy>> getVacancies() {
        return api().getVacancies();
    }

    /**
     * The request object becomes the POST body; the answer is raw JSON.
     */
    public Observable<JsonObject> submitFriendData(ReferFriendSubmitRequest request) {
        return api().referFriend(request);
    }
}

/*
 * Reads one page of HR categories with their requests through a MyHrApi client created from the
 * app-wide context.
 */
package telvoto.purplebureau_hr_system_android_frontend.data.repositories.my_hr;

import io.reactivex.Observable;
import telvoto.purplebureau_hr_system_android_frontend.data.network.ApiClient;
import telvoto.purplebureau_hr_system_android_frontend.data.network.MyHrApi;
import telvoto.purplebureau_hr_system_android_frontend.fcm.AppController;
import telvoto.purplebureau_hr_system_android_frontend.models.ListResponse;
import telvoto.purplebureau_hr_system_android_frontend.models.MyHR.HrCategory;

public class MyHrRepository {
    public Observable<ListResponse<HrCategory>> getHrCategoriesAndRequests(int page) {
        // No schedulers are applied, so the request runs on whichever thread the subscriber
        // chooses.
        return ApiClient.create(AppController.context, MyHrApi.class).getHrCategories(page);
    }
}

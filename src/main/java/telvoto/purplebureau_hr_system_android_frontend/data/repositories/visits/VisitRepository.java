/*
 * Gives callers the visits API interface, built through ApiClient with the application context.
 */
package telvoto.purplebureau_hr_system_android_frontend.data.repositories.visits;

import telvoto.purplebureau_hr_system_android_frontend.data.network.ApiClient;
import telvoto.purplebureau_hr_system_android_frontend.data.network.VisitsApi;
import telvoto.purplebureau_hr_system_android_frontend.fcm.AppController;

/**
 * The employee's visits on the company's server.
 */
public class VisitRepository {
    /**
     * ApiClient.create runs anew on every call.
     */
    public VisitsApi api() {
        return ApiClient.create(AppController.context, VisitsApi.class);
    }
}

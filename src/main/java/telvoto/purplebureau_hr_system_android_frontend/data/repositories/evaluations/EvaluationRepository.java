/*
 * Hands out an EvaluationApi client created from the app-wide context; callers choose the
 * endpoints and the threading.
 */
package telvoto.purplebureau_hr_system_android_frontend.data.repositories.evaluations;

import telvoto.purplebureau_hr_system_android_frontend.data.network.ApiClient;
import telvoto.purplebureau_hr_system_android_frontend.data.network.EvaluationApi;
import telvoto.purplebureau_hr_system_android_frontend.fcm.AppController;

/**
 * Evaluations on the company's server.
 */
public class EvaluationRepository {
    public EvaluationApi api() {
        // Asks ApiClient for a client on each call instead of keeping one.
        return ApiClient.create(AppController.context, EvaluationApi.class);
    }
}

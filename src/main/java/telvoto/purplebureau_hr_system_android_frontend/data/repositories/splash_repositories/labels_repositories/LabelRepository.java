/*
 * Fetches the server's labels for the language stored under "lang_id", saves them through Settings
 * and reports success as true on the main thread.
 */
package telvoto.purplebureau_hr_system_android_frontend.data.repositories.splash_repositories.labels_repositories;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.data.network.AuthApi;
import telvoto.purplebureau_hr_system_android_frontend.data.network.ApiClient;
import telvoto.purplebureau_hr_system_android_frontend.fcm.AppController;

/**
 * Loads the server's labels in the chosen language (lang_id, English when unset) and keeps them.
 */
public class LabelRepository {

    public Observable<Boolean> getLabels() {
        int langId = Settings.getIntFromPreference(AppController.context, "lang_id");
        // A stored id of 0 is sent as 1; any other id is sent as it is.
        return ApiClient.create(AppController.context, AuthApi.class).getLabels(langId == 0 ? 1 : langId)
                .map(response -> {
                    // Saving runs inside map, before the switch to the main thread, and finishes
                    // before true is emitted; a failed request emits an error and saves nothing.
                    Settings.saveLabels(response.getData());
                    return true;
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}

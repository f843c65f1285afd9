/*
 * Password, language and privacy updates go through update, which runs the call on io, delivers on
 * main, brackets it with the base loading state, and reports only success or the error. Each call
 * to api builds a fresh SettingsApi client from the application context. saveLangId stores the
 * chosen language in preferences under lang_id and getLangId reads it back; getLabels fetches
 * labels through a new LabelRepository.
 */
package telvoto.purplebureau_hr_system_android_frontend.ui.viewmodels;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.base.BaseViewModel;
import telvoto.purplebureau_hr_system_android_frontend.data.network.ApiClient;
import telvoto.purplebureau_hr_system_android_frontend.data.network.SettingsApi;
import telvoto.purplebureau_hr_system_android_frontend.data.repositories.splash_repositories.labels_repositories.LabelRepository;
import telvoto.purplebureau_hr_system_android_frontend.fcm.AppController;
import telvoto.purplebureau_hr_system_android_frontend.models.EmployeeSettingsResponse;
import telvoto.purplebureau_hr_system_android_frontend.models.Language;

/**
 * The employee's own settings: password, language (with the labels in it) and privacy.
 */
public class SettingViewModel extends BaseViewModel {
    /** Fires when the server accepted a password, language or privacy update. */
    public final MutableLiveData<Boolean> didUpdateEmployee = new MutableLiveData<>();
    public final MutableLiveData<Boolean> didLoadLabels = new MutableLiveData<>();
    public final MutableLiveData<Throwable> updateEmployeeError = new MutableLiveData<>();
    public final MutableLiveData<EmployeeSettingsResponse> employeeDetailsResponseMutableLiveData = new MutableLiveData<>();

    private SettingsApi api() {
        return ApiClient.create(AppController.context, SettingsApi.class);
    }

    public void changePassword(String oldPassword, String newPassword) {
        update(api().changePassword(oldPassword, newPassword));
    }

    public void updateMobileLanguage(int langId) {
        update(api().updateLanguage(langId));
    }

    /** Positional: mobile, facebook, twitter, linkedin, work phone, email, photo, notification. */
    public void updatePrivacy(boolean mobile, boolean facebook, boolean twitter, boolean linkedIn, boolean workPhone,
                              boolean email, boolean photo, boolean notification) {
        // Arguments pass straight through in the same order, so swapping two booleans at a call
        // site silently changes a different setting.
        update(api().updatePrivacy(mobile, facebook, twitter, linkedIn, workPhone, email, photo, notification));
    }

    private void update(Observable<JsonObject> request) {
        onRetrieveDataStart();
        compositeDisposable.add(request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::onRetrieveDataFinish)
                .subscribe(answer -> didUpdateEmployee.setValue(true), updateEmployeeError::setValue));
    }

    public void getEmployeeSettings() {
        onRetrieveDataStart();
        compositeDisposable.add(api().getEmployeeSettings().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::onRetrieveDataFinish)
                .subscribe(employeeDetailsResponseMutableLiveData::setValue, Throwable::printStackTrace));
    }

    public void saveLangId(int langId) {
        Settings.saveInPreference(AppController.context, "lang_id", langId);
    }

    /** Reloads the labels in the stored language. */
    public void getLabels() {
        compositeDisposable.add(new LabelRepository().getLabels()
                .subscribe(didLoadLabels::setValue, e -> didLoadLabels.setValue(false)));
    }

    /** The languages the server holds labels for. */
    public List<Language> getLanguages() {
        // A new list on each call, holding two fixed entries in display order.
        List<Language> languages = new ArrayList<>();
        languages.add(new Language(1, "English"));
        languages.add(new Language(4, "العربية"));
        return languages;
    }

    /** The stored language, English when none was chosen yet. */
    public int getLangId() {
        int langId = Settings.getIntFromPreference(AppController.context, "lang_id");
        // A stored 0 maps to 1, the id of the English entry in getLanguages; a stored 4 is
        // returned as 4.
        return langId == 0 ? 1 : langId;
    }
}

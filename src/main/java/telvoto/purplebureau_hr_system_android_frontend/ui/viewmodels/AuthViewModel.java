/*
 * Each action subscribes to a repository stream and publishes into LiveData: the company, the
 * sign-in answer, whether labels loaded, and the sign-out outcome. Subscriptions are kept in the
 * inherited compositeDisposable. The streams here carry no scheduler switch, and LiveData.setValue
 * must run on the main thread, so each repository stream has to emit there.
 */
package telvoto.purplebureau_hr_system_android_frontend.ui.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.Collections;

import io.reactivex.Scheduler;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.base.BaseViewModel;
import telvoto.purplebureau_hr_system_android_frontend.data.repositories.splash_repositories.AuthRepository;
import telvoto.purplebureau_hr_system_android_frontend.data.repositories.splash_repositories.labels_repositories.LabelRepository;
import telvoto.purplebureau_hr_system_android_frontend.fcm.AppController;
import telvoto.purplebureau_hr_system_android_frontend.models.AuthResponse;

/**
 * Sign-in, labels and sign-out for the login screen and the drawer.
 */
public class AuthViewModel extends BaseViewModel {
    public final MutableLiveData<AuthResponse> authResponseMutableLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> didLoadLabels = new MutableLiveData<>();
    public final MutableLiveData<AuthResponse> companyMutableLiveData = new MutableLiveData<>();
    public final MutableLiveData<Throwable> errorMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> isLoggedOutMutableLiveData = new MutableLiveData<>();

    public AuthViewModel(Scheduler main, Scheduler io) {
    }

    public void loadCompany(AuthRepository repository) {
        compositeDisposable.add(repository.getCompany()
                .subscribe(companyMutableLiveData::setValue, errorMutableLiveData::setValue));
    }

    /** showLoading is false when the user retries from the error bar. */
    public void login(AuthRepository repository, String email, String password, boolean showLoading) {
        if (showLoading) onRetrieveDataStart();
        // onRetrieveDataFinish runs in doFinally even when showLoading skipped the start call.
        compositeDisposable.add(repository.login(email, password, Settings.getFromPreference(AppController.context, "device_token"))
                .doFinally(this::onRetrieveDataFinish)
                .subscribe(authResponseMutableLiveData::setValue, e -> {
                    // A failure is published on the same LiveData as a success: an AuthResponse
                    // built from a one-element list holding the error text, where a null message
                    // becomes the string "null". Observers therefore tell the two cases apart from
                    // the response itself.
                    authResponseMutableLiveData.setValue(new AuthResponse(Collections.singletonList(String.valueOf(e.getMessage()))));
                }));
    }

    public void saveAuthResponseInUserData(AuthRepository repository) {
        repository.saveAuthResponseInUserData();
    }

    public void getLabels(LabelRepository repository) {
        compositeDisposable.add(repository.getLabels()
                .subscribe(didLoadLabels::setValue, e -> didLoadLabels.setValue(false)));
    }

    public void logout(AuthRepository repository, String deviceToken) {
        compositeDisposable.add(repository.logout(deviceToken)
                .subscribe(response -> isLoggedOutMutableLiveData.setValue(true), e -> isLoggedOutMutableLiveData.setValue(false)));
    }

    public LiveData<Boolean> getIsLoggedOutMutableLiveData() {
        return isLoggedOutMutableLiveData;
    }
}

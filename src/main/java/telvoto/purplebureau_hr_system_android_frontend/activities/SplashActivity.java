/*
 * Starts the app by asking AuthViewModel to load the company through AuthRepository as soon as the
 * activity is created. When the company answer arrives, it opens LoginActivity and finishes
 * itself. When the load fails, it shows ErrorView over the root content view, and ErrorView's
 * retry loads the company again with the same repository.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import telvoto.purplebureau_hr_system_android_frontend.base.BSActivity;
import telvoto.purplebureau_hr_system_android_frontend.data.repositories.splash_repositories.AuthRepository;
import telvoto.purplebureau_hr_system_android_frontend.ui.viewmodels.AuthViewModel;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorCallBack;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorView;

/**
 * The app's start: loads the company's settings and appearance that the login screen shows, then
 * opens it.
 */
public class SplashActivity extends BSActivity<AuthViewModel> {
    /**
     * One repository, shared by the first load and every retry.
     */
    private final AuthRepository authRepository = new AuthRepository(AndroidSchedulers.mainThread(), Schedulers.io());

    @Override
    public int getContentLayout() {
        return 0;
    }

    @Override
    public AuthViewModel getViewModel() {
        return new ViewModelProvider(this, createViewModelFactory(new AuthViewModel(AndroidSchedulers.mainThread(), Schedulers.io())))
                .get(AuthViewModel.class);
    }

    @Override
    public LifecycleOwner getCurrentOwner() {
        return this;
    }

    @Override
    public ErrorCallBack getErrorCallBack() {
        return () -> viewModel.loadCompany(authRepository);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel.loadCompany(authRepository);
    }

    @Override
    public void settingObservers() {
        super.settingObservers();
        // Any company answer, whatever its content, moves on to login.
        viewModel.companyMutableLiveData.observe(this, response -> {
            startActivity(new Intent(this, LoginActivity.class));
            // Finishing removes the splash from the back stack, so pressing back from login does
            // not return here.
            finish();
        });
        viewModel.errorMutableLiveData.observe(this, e ->
                ErrorView.show(this, findViewById(android.R.id.content), e, getErrorCallBack()));
    }
}

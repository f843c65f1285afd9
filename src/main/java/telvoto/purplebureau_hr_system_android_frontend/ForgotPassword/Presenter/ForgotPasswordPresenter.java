/*
 * Sends each password-recovery request through one helper, run. It starts the request off the main
 * thread, shows progress while it runs, passes the JSON answer to a step-specific callback and
 * hides progress at the end. Every subscription goes into the CompositeDisposable supplied by the
 * screen. Failures become a single message: the server's first error text, or a connection hint.
 */
package telvoto.purplebureau_hr_system_android_frontend.ForgotPassword.Presenter;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import telvoto.purplebureau_hr_system_android_frontend.ForgotPassword.interfaces.ForgotPasswordContractor;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.data.network.ApiClient;
import telvoto.purplebureau_hr_system_android_frontend.data.network.SettingsApi;
import telvoto.purplebureau_hr_system_android_frontend.models.ErrorResponse;

/**
 * Sends the password-recovery steps to the server and reports progress, errors and the next step
 * to the screen.
 */
public class ForgotPasswordPresenter implements ForgotPasswordContractor.ForgotPasswordPresenterInterface {
    /**
     * The screen that receives progress, errors and the next step.
     */
    private final ForgotPasswordContractor.ForgotPasswordView view;
    /**
     * Owned by the caller; this class only adds subscriptions to it.
     */
    private final CompositeDisposable compositeDisposable;
    /**
     * Created once per presenter and reused for every request.
     */
    private final SettingsApi api;

    public ForgotPasswordPresenter(ForgotPasswordContractor.ForgotPasswordView view, CompositeDisposable compositeDisposable, Activity activity) {
        this.view = view;
        this.compositeDisposable = compositeDisposable;
        this.api = ApiClient.create(activity, SettingsApi.class);
    }

    @Override
    public void requestChangeByEmail(String email) {
        // The answer must carry a numeric "token". If reading it throws, RxJava routes the
        // exception to the error consumer, which shows the connection message.
        run(api.forgotByEmail(email.trim()), answer -> view.moveToVerificationCodeScreen(answer.get("token").getAsLong()));
    }

    @Override
    public void requestChangeByNational(String loginId, String nationalIdDigits, String birthDate) {
        // The national-ID route goes straight to the new password, with no code step.
        run(api.forgotByNational(loginId.trim(), nationalIdDigits.trim(), birthDate), answer -> view.moveToChangePasswordScreen());
    }

    @Override
    public void verifyCode(String email, long token, String code) {
        // Email and code are trimmed; the token is passed as received.
        run(api.verifyCode(email.trim(), token, code.trim()), answer -> view.moveToChangePasswordScreen());
    }

    @Override
    public void resetPassword(String loginId, boolean isEmail, String password) {
        // Only the login ID is trimmed, so the password is stored exactly as typed.
        run(api.resetPassword(loginId.trim(), isEmail, password), answer -> view.onPasswordChanged());
    }

    private void run(Observable<JsonObject> request, Consumer<JsonObject> next) {
        // The request runs on io, and results arrive on the main thread. doOnSubscribe shows the
        // loading animation. doFinally hides it after success, failure or disposal.
        compositeDisposable.add(request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(view::showLoadingAnimation)
                .doFinally(view::hideLoadingAnimation)
                .subscribe(next, e -> view.showErrorMessage(message(e))));
    }

    /** The server's first error, else the connection message. */
    private static String message(Throwable e) {
        try {
            // Any failure other than an HTTP error response fails the cast. So do a missing body,
            // unparsable JSON or an empty error list. Each of these lands in the catch.
            ErrorResponse error = new Gson().fromJson(((HttpException) e).response().errorBody().string(), ErrorResponse.class);
            return error.getErrors().get(0);
        } catch (Exception notFromServer) {
            // The connection text is also a server label, with English as the fallback.
            return Settings.getLocal("check_internet", "Please, check your internet connection.");
        }
    }
}

/*
 * Signs the employee in and out and copies the session into the UserData singleton. login stores
 * its answer in authResponse, and saveAuthResponseInUserData reads it, so login must emit before
 * that method runs. getCompany writes the company and appearance straight into UserData as its
 * answer passes. Every Observable subscribes on the io scheduler and delivers on main.
 */
package telvoto.purplebureau_hr_system_android_frontend.data.repositories.splash_repositories;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import telvoto.purplebureau_hr_system_android_frontend.Singletone.UserData;
import telvoto.purplebureau_hr_system_android_frontend.data.network.ApiClient;
import telvoto.purplebureau_hr_system_android_frontend.data.network.AuthApi;
import telvoto.purplebureau_hr_system_android_frontend.fcm.AppController;
import telvoto.purplebureau_hr_system_android_frontend.models.AuthResponse;

/**
 * Signs the employee in and out on the company's server and keeps the signed-in session in
 * UserData.
 */
public class AuthRepository {
    private final Scheduler main;
    private final Scheduler io;
    /**
     * Set by login's doOnNext and read by saveAuthResponseInUserData; it is null until a login
     * answer has been emitted.
     */
    private AuthResponse authResponse;

    public AuthRepository(Scheduler main, Scheduler io) {
        this.main = main;
        this.io = io;
    }

    private AuthApi api() {
        return ApiClient.create(AppController.context, AuthApi.class);
    }

    /** The company's settings and appearance, kept in UserData. */
    public Observable<AuthResponse> getCompany() {
        // doOnNext sits above observeOn, so the UserData writes happen on the io thread before the
        // value reaches main.
        return api().getCompany().doOnNext(response -> {
            UserData.getInstance().company = response.getCompany();
            UserData.getInstance().appearance = response.getAppearance();
        }).subscribeOn(io).observeOn(main);
    }

    /** The login answer; a refusal of the server comes as an answer holding its errors. */
    public Observable<AuthResponse> login(String email, String password, String deviceToken) {
        // When the server answers non-2xx with a body, that body is parsed as an AuthResponse and
        // emitted as a normal answer, so callers read its errors instead of getting onError. Other
        // failures, such as no network or an empty error body, stay errors. Either way a parsed
        // answer is stored in authResponse as well.
        return api().login(email, password, deviceToken)
                .onErrorResumeNext((Throwable e) -> e instanceof HttpException && ((HttpException) e).response().errorBody() != null
                        ? Observable.just(new Gson().fromJson(((HttpException) e).response().errorBody().string(), AuthResponse.class))
                        : Observable.error(e))
                .doOnNext(response -> authResponse = response)
                .subscribeOn(io).observeOn(main);
    }

    /**
     * Copies employee, company and user even when they are null. Appearance and mobile categories
     * are copied only when present, so values set earlier, such as by getCompany, survive a login
     * answer that lacks them.
     */
    public void saveAuthResponseInUserData() {
        UserData userData = UserData.getInstance();
        userData.employee = authResponse.getEmployee();
        userData.company = authResponse.getCompany();
        userData.user = authResponse.getUser();
        // Guards keep an earlier appearance or category list when this answer omits them.
        if (authResponse.getAppearance() != null) userData.appearance = authResponse.getAppearance();
        if (authResponse.getMobileCategories() != null) userData.mobileCategories = authResponse.getMobileCategories();
    }

    public Observable<JsonObject> logout(String deviceToken) {
        // Returns raw JSON; like the other calls it runs on io and delivers on main.
        return api().logout(deviceToken).subscribeOn(io).observeOn(main);
    }
}

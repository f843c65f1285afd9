package telvoto.purplebureau_hr_system_android_frontend.CRM;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.data.network.ApiClient;
import telvoto.purplebureau_hr_system_android_frontend.data.network.CrmApi;
import telvoto.purplebureau_hr_system_android_frontend.models.ErrorResponse;

/**
 * Runs CRM requests on the company's server and hands their answers to the screen (view) on the
 * main thread; a failed list request is told in a short message.
 */
public class CrmPresenter<V> {
    protected final Context context;
    protected final V view;
    public final CrmApi api;

    public CrmPresenter(Context context, V view) {
        this.context = context;
        this.view = view;
        api = ApiClient.create(context, CrmApi.class);
    }

    public <T> Disposable load(Observable<T> request, Consumer<T> onData) {
        return request(request).subscribe(onData,
                e -> Toast.makeText(context, message(e), Toast.LENGTH_SHORT).show());
    }

    protected static <T> Observable<T> request(Observable<T> request) {
        return request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** The server's first error message, else a general one. */
    public static String message(Throwable e) {
        try {
            ErrorResponse error = new Gson().fromJson(((HttpException) e).response().errorBody().string(), ErrorResponse.class);
            return error.getErrors().get(0);
        } catch (Exception notReadable) {
            return Settings.getLocal("something_went_wrong", "Something went wrong");
        }
    }
}

/*
 * Caches one Retrofit per base URL in a static map. Each has an OkHttp client whose interceptor
 * adds lang_id and, when a user is signed in, the Authorization header, both read as each request
 * is sent. create(Context, ...) takes the base URL from Settings; create(String, ...) is
 * synchronized so that two threads can't build the same entry twice. execute() is the blocking
 * path for Call-based interfaces.
 */
package telvoto.purplebureau_hr_system_android_frontend.data.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.Singletone.UserData;
import telvoto.purplebureau_hr_system_android_frontend.fcm.AppController;

/**
 * Builds the app's server interfaces on the company's server. Each request carries the signed-in
 * user's token and the chosen language.
 */
public class ApiClient {
    /**
     * Entries are never removed; each new base URL adds another client.
     */
    private static final Map<String, Retrofit> retrofits = new HashMap<>();

    public static <S> S create(Context context, Class<S> api) {
        return create(Settings.getUrlHeader(context), api);
    }

    public static synchronized <S> S create(String baseUrl, Class<S> api) {
        Retrofit retrofit = retrofits.get(baseUrl);
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
                Request.Builder request = chain.request().newBuilder()
                        .header("lang_id", String.valueOf(Settings.getIntFromPreference(AppController.context, "lang_id")));
                // When a token exists it replaces any Authorization header the method set itself,
                // such as ChatApi's token parameter.
                if (UserData.getInstance().user != null && UserData.getInstance().user.getAuthentication_token() != null) {
                    request.header("Authorization", UserData.getInstance().user.getAuthentication_token());
                }
                return chain.proceed(request.build());
            }).build();
            // Callbacks of enqueued calls run on the main thread, where they touch the screens.
            retrofit = new Retrofit.Builder().baseUrl(baseUrl).client(client)
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofits.put(baseUrl, retrofit);
        }
        // retrofit.create makes a new proxy on each call; only the Retrofit and its client are
        // shared.
        return retrofit.create(api);
    }

    /** Runs the call on this thread: the answer's body, or null when it fails. */
    public static <T> T execute(Call<T> call) {
        try {
            Response<T> response = call.execute();
            // A non-2xx answer, an IOException and a 2xx with no body all give null. Off the main
            // thread only: NetworkOnMainThreadException is not an IOException and is not caught.
            return response.isSuccessful() ? response.body() : null;
        } catch (IOException e) {
            return null;
        }
    }
}

package telvoto.purplebureau_hr_system_android_frontend.fcm;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application: holds the application context for code that has no other one.
 */
public class AppController extends Application {
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }
}

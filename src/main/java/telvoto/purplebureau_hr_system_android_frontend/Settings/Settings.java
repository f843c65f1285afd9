/*
 * Static helpers over one private shared-preferences file, plus three process-wide values. Labels
 * are cached in memory and reloaded from preferences on first use. The sign-in password is kept in
 * memory. The Picasso instance is built once. Other helpers build the server URL from the stored
 * domain, convert digits, and map a home theme number to its home activity.
 */
package telvoto.purplebureau_hr_system_android_frontend.Settings;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import telvoto.purplebureau_hr_system_android_frontend.DataBase.entities.Appearance;
import telvoto.purplebureau_hr_system_android_frontend.MagnomMainActivity.MainMagnomActivity;
import telvoto.purplebureau_hr_system_android_frontend.MainActivities.Main4Activity.Main4Activity;
import telvoto.purplebureau_hr_system_android_frontend.MainBluePage.MainBlueActivity;
import telvoto.purplebureau_hr_system_android_frontend.MainPurpleTreePage.MainPurpleTreeActivity;
import telvoto.purplebureau_hr_system_android_frontend.main2.Main2Activity;
import telvoto.purplebureau_hr_system_android_frontend.main6.Main6Activity;
import telvoto.purplebureau_hr_system_android_frontend.Singletone.UserData;
import telvoto.purplebureau_hr_system_android_frontend.fcm.AppController;

/**
 * The app's stored settings (shared preferences), the server's labels, the company's appearance,
 * the server address and the image loader.
 */
public class Settings {
    /**
     * All settings live in this one preferences file.
     */
    private static final String PREFERENCES = "hr_settings";
    /**
     * Null until saveLabels or the first getLocal fills it.
     */
    private static Map<String, String> labels;
    /**
     * Built lazily and shared by every caller.
     */
    private static Picasso picasso;

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static void saveInPreference(Context context, String key, String value) {
        // apply writes to disk asynchronously, but later reads see the new value at once.
        preferences(context).edit().putString(key, value).apply();
    }

    public static void saveInPreference(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }

    public static void saveBooleanInPreference(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static String getFromPreference(Context context, String key) {
        // Returns "" for a missing key, never null.
        return preferences(context).getString(key, "");
    }

    public static int getIntFromPreference(Context context, String key) {
        // Returns 0 for a missing key, so 0 also means "unset".
        return preferences(context).getInt(key, 0);
    }

    public static boolean getBoolFromPreference(Context context, String key, boolean defaultValue) {
        return preferences(context).getBoolean(key, defaultValue);
    }

    public static String getEmail(Context context) {
        return getFromPreference(context, "user_email");
    }

    /** This sign-in's password; it is kept on the device only when the employee ticks remember me. */
    private static String password;

    public static void savePassword(Context context, String value, boolean remember) {
        // The in-memory copy lasts until the process ends, whatever the remember flag is.
        password = value;
        // Without remember, "" is stored, which replaces any earlier remembered password.
        saveInPreference(context, "user_password", remember ? value : "");
    }

    public static String getPassword(Context context) {
        // After a restart, only a remembered password survives. Otherwise this returns "".
        return password != null ? password : getFromPreference(context, "user_password");
    }

    /** The company's server, host and port, as stored in the domain setting. */
    public static String getDomain(Context context) {
        return getFromPreference(context, "domain");
    }

    public static String getUrlHeader(Context context) {
        return "http://" + getDomain(context) + "/";
    }

    /** Keeps the labels that the server sent for the chosen language. */
    public static void saveLabels(Map<String, String> newLabels) {
        labels = newLabels;
        // Also stored as JSON, so getLocal can reload the labels after the process restarts. This
        // needs AppController.context to be set.
        saveInPreference(AppController.context, "labels", new Gson().toJson(newLabels));
    }

    /** The server's label for the key, else the fallback. */
    public static String getLocal(String key, String fallback) {
        if (labels == null) {
            // Gson returns null for the empty string stored when nothing has been saved, and that
            // case becomes an empty map.
            labels = new Gson().fromJson(getFromPreference(AppController.context, "labels"),
                    new TypeToken<HashMap<String, String>>() {
                    }.getType());
            if (labels == null) labels = new HashMap<>();
        }
        String label = labels.get(key);
        // A label that is present but empty also falls back.
        return label == null || label.isEmpty() ? fallback : label;
    }

    /** The text with its digits written as Arabic-Indic digits. */
    public static String replaceNumberWithArabicNumbers(String text) {
        StringBuilder out = new StringBuilder();
        // Each ASCII digit is shifted into the U+0660 block, so "12" becomes "١٢". Every other
        // character is copied unchanged.
        for (char c : text.toCharArray()) out.append(c >= '0' && c <= '9' ? (char) ('\u0660' + c - '0') : c);
        return out.toString();
    }

    public static Appearance getApperance() {
        // Reads whatever the UserData singleton holds; nothing is loaded here.
        return UserData.getInstance().appearance;
    }

    public static String getEmployeeId() {
        // Requires UserData to already hold the signed-in employee.
        return String.valueOf(UserData.getInstance().employee.getId());
    }

    public static Picasso getInstance(Context context) {
        // Built from the application context, so no activity is held by the shared instance.
        if (picasso == null) picasso = new Picasso.Builder(context.getApplicationContext()).build();
        return picasso;
    }

    /**
     * The home screen of a home page theme, as the login screen picks it: 1 blue, 2 second, 3 purple
     * tree, 5 magnom, 6 sixth, any other the fourth.
     */
    public static Class<? extends Activity> getHomeClass(int theme) {
        // Theme 4 and the unset value 0 both fall to the default, Main4Activity.
        switch (theme) {
            case 1:
                return MainBlueActivity.class;
            case 2:
                return Main2Activity.class;
            case 3:
                return MainPurpleTreeActivity.class;
            case 5:
                return MainMagnomActivity.class;
            case 6:
                return Main6Activity.class;
            default:
                return Main4Activity.class;
        }
    }
}

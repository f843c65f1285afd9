/*
 * Applies a language to the JVM default locale and to the given context's resources. It also reads
 * the chosen language from the stored lang_id setting.
 */
package telvoto.purplebureau_hr_system_android_frontend.Settings;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies and reads the app's language ("en" or "ar").
 */
public class Localization {

    /**
     * Sets both the JVM default locale and the context's resource configuration. Only resources
     * loaded through this context afterwards use the new language.
     */
    public static void setLocale(Context context, String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    public static String getLanguage(Context context) {
        // A stored lang_id of 4 means "ar"; any other value, including the unset default 0, means
        // "en".
        return Settings.getIntFromPreference(context, "lang_id") == 4 ? "ar" : "en";
    }
}

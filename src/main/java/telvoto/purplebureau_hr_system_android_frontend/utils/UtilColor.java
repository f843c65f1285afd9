package telvoto.purplebureau_hr_system_android_frontend.utils;

import android.graphics.Color;

import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;

/**
 * The company's appearance colours as colour ints; throws when no appearance is loaded or a
 * colour cannot be parsed.
 */
public class UtilColor {
    public static int getMobileHeaderColor() {
        return Color.parseColor(Settings.getApperance().getMobileHeaderColor());
    }

    public static int getMobileHeaderTextColor() {
        return Color.parseColor(Settings.getApperance().getMobileHeaderTextColor());
    }
}

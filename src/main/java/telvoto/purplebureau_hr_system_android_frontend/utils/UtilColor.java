/*
 * Each call reads the colour text from Settings.getApperance() afresh, and Color.parseColor throws
 * IllegalArgumentException for text it does not recognise.
 */
package telvoto.purplebureau_hr_system_android_frontend.utils;

import android.graphics.Color;

import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;

/**
 * The company's appearance colours as colour ints.
 */
public class UtilColor {

    public static int getMobileHeaderColor() {
        return Color.parseColor(Settings.getApperance().getMobileHeaderColor());
    }

    public static int getMobileHeaderTextColor() {
        return Color.parseColor(Settings.getApperance().getMobileHeaderTextColor());
    }

    public static int getMobileButtonColor() {
        return Color.parseColor(Settings.getApperance().getMobileButtonColor());
    }
}

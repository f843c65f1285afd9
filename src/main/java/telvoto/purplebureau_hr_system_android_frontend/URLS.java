package telvoto.purplebureau_hr_system_android_frontend;

import android.content.Context;

import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;

/**
 * Addresses on the company's server, built from the stored company domain.
 */
public class URLS {
    private static String header = "";

    public static URLS with(Context context) {
        header = Settings.getUrlHeader(context);
        return new URLS();
    }

    public String getHEADER() {
        return header;
    }

    public static String getActionBoardCalendar() {
        return header + "action_board/calendar";
    }
}

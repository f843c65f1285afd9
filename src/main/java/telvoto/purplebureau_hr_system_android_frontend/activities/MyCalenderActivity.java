/*
 * Titles the employee's calendar screen; its label key is the literal my_calendar, not a LabelKeys
 * constant, with My Calendar as the default.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities;

import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.base.PlainActivity;

/**
 * The employee's calendar screen: its title.
 */
public class MyCalenderActivity extends PlainActivity {

    @Override
    protected String title() {
        return Settings.getLocal("my_calendar", "My Calendar");
    }
}

package telvoto.purplebureau_hr_system_android_frontend.activities;

import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.base.PlainActivity;

/**
 * The Shifts screen: its title and what its caller hands it.
 */
public class MyShiftsActivity extends PlainActivity {

    @Override
    protected String title() {
        return Settings.getLocal(LabelKeys.shifts_management, "Shifts");
    }
}

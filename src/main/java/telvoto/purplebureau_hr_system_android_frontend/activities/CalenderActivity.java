package telvoto.purplebureau_hr_system_android_frontend.activities;

import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.base.PlainActivity;

/**
 * The Company Calendar screen: its title and what its caller hands it.
 */
public class CalenderActivity extends PlainActivity {

    @Override
    protected String title() {
        return Settings.getLocal(LabelKeys.company_calendar, "Company Calendar");
    }
}

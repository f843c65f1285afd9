package telvoto.purplebureau_hr_system_android_frontend.activities;

import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.base.PlainActivity;

/**
 * A salary slip's amounts, as the home screen hands them in its extras.
 */
public class SalaryDetailsActivity extends PlainActivity {

    @Override
    protected String title() {
        return Settings.getLocal(LabelKeys.salary, "Salary");
    }
}

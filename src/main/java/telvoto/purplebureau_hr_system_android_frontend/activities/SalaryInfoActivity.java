/*
 * Shows the salary information screen, titled with the localised "salary_info" label and "Salary
 * Info" as the fallback.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities;

import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.base.PlainActivity;

/**
 * The salary information screen: its title.
 */
public class SalaryInfoActivity extends PlainActivity {

    @Override
    protected String title() {
        return Settings.getLocal("salary_info", "Salary Info");
    }
}

/*
 * Shows the no-connection screen, titled with the check-internet label.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities;

import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.base.PlainActivity;

/**
 * Tells the employee that the app cannot reach the server.
 */
public class InternetIssue extends PlainActivity {

    @Override
    protected String title() {
        // The English message is passed as the label's default.
        return Settings.getLocal(LabelKeys.check_internet, "Please, check your internet connection.");
    }
}

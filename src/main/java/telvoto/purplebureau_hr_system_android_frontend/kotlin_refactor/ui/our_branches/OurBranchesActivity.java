package telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.ui.our_branches;

import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.base.PlainActivity;

/**
 * The Contact Us screen: its title and what its caller hands it.
 */
public class OurBranchesActivity extends PlainActivity {

    @Override
    protected String title() {
        return Settings.getLocal(LabelKeys.contact_us, "Contact Us");
    }
}

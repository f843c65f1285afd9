package telvoto.purplebureau_hr_system_android_frontend.activities.training_module.ui;

import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.base.PlainActivity;

/**
 * The Training Materials screen: its title and what its caller hands it.
 */
public class CategoriesTrainingsActivity extends PlainActivity {

    @Override
    protected String title() {
        return Settings.getLocal("training_material", "Training Materials");
    }
}

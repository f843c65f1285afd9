package telvoto.purplebureau_hr_system_android_frontend.activities.news.ui;

import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.base.PlainActivity;

/**
 * The News screen: its title and what its caller hands it.
 */
public class NewsListActivity extends PlainActivity {

    @Override
    protected String title() {
        return Settings.getLocal(LabelKeys.news, "News");
    }
}

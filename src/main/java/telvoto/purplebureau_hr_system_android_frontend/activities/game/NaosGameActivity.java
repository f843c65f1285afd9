package telvoto.purplebureau_hr_system_android_frontend.activities.game;

import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.base.PlainActivity;

/**
 * The Free Text Game screen: its title and what its caller hands it.
 */
public class NaosGameActivity extends PlainActivity {

    @Override
    protected String title() {
        return Settings.getLocal("free_text_game", "Free Text Game");
    }
}

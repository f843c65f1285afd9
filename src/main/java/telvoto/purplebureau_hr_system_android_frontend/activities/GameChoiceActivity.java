package telvoto.purplebureau_hr_system_android_frontend.activities;

import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.base.PlainActivity;

/**
 * The games screen; its caller may say whether multiplayer play is open ("multiplayer").
 */
public class GameChoiceActivity extends PlainActivity {

    @Override
    protected String title() {
        return Settings.getLocal(LabelKeys.games, "Games");
    }
}

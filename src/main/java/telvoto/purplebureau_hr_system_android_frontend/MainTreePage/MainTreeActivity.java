package telvoto.purplebureau_hr_system_android_frontend.MainTreePage;

import telvoto.purplebureau_hr_system_android_frontend.base.PlainHomeActivity;

/**
 * A home screen theme: the shared drawer with the home screen's welcome.
 */
public class MainTreeActivity extends PlainHomeActivity {
}

package telvoto.purplebureau_hr_system_android_frontend.MainPurpleTreePage;

import telvoto.purplebureau_hr_system_android_frontend.base.PlainHomeActivity;

/**
 * A home screen theme: the shared drawer with the home screen's welcome.
 */
public class MainPurpleTreeActivity extends PlainHomeActivity {
}

package telvoto.purplebureau_hr_system_android_frontend.main6;

import telvoto.purplebureau_hr_system_android_frontend.base.PlainHomeActivity;

/**
 * A home screen theme: the shared drawer with the home screen's welcome.
 */
public class Main6Activity extends PlainHomeActivity {
}

/*
 * String constants used as Intent extra keys between screens.
 */
package telvoto.purplebureau_hr_system_android_frontend.Settings;

/**
 * Keys of the extras the screens hand each other.
 */
public class IntentKeys {
    /**
     * Each value equals its field name, so the keys stay readable in logs.
     */
    public static final String for_me = "for_me";
    public static final String NOTIFICATION = "NOTIFICATION";
    public static final String CAN_EDIT = "CAN_EDIT";
    public static final String CHECK_IN_OUT_OBJECT = "CHECK_IN_OUT_OBJECT";
    public static final String LAST_SALARY = "LAST_SALARY";
    public static final String MY_INFORMATION_OBJECT = "MY_INFORMATION_OBJECT";
    public static final String VISIT_OBJECT = "VISIT_OBJECT";
}

package telvoto.purplebureau_hr_system_android_frontend.utils;

/**
 * Patterns the app's forms check input against.
 */
public class Helpers {
    /** A plain e-mail address: name@domain.tld. */
    public static final String emailPattern = "[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}";
}

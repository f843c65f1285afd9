package telvoto.purplebureau_hr_system_android_frontend.utils;

public class UtilString {
    /** True for null, empty or blank text. */
    public static boolean isNullOrEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}

package telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.util;

import java.util.Locale;

/**
 * Number formats that do not depend on the device's language.
 */
public class LocaleUtils {

    /** The amount with two decimals and Western digits, e.g. 1234.5 -> "1234.50"; "" for none. */
    public String roundingTwoDecimalValues(Double value) {
        return value == null ? "" : String.format(Locale.ENGLISH, "%.2f", value);
    }
}

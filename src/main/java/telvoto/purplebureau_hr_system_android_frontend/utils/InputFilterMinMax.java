/*
 * Builds the text the field would hold after the edit. Returning null keeps the edit, which
 * happens when that text parses within min..max or is empty; returning "" drops the edit.
 */
package telvoto.purplebureau_hr_system_android_frontend.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets a number field hold only whole numbers from min to max; an empty field is allowed.
 */
public class InputFilterMinMax implements InputFilter {
    private final int min;
    private final int max;

    public InputFilterMinMax(String min, String max) {
        // Throws NumberFormatException if either bound is not a whole number.
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Example: the field holds "1" and "5" is typed at the end, so the text is "15", which is
        // accepted only if min ≤ 15 ≤ max.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        try {
            int value = Integer.parseInt(result);
            if (value >= min && value <= max) return null;
        } catch (NumberFormatException e) {
            if (result.isEmpty()) return null;
        }
        return "";
    }
}

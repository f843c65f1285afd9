package telvoto.purplebureau_hr_system_android_frontend.custom;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

/**
 * An underline in its own colour, the text keeping its colour.
 */
public class ColoredUnderlineSpan extends UnderlineSpan {
    private final int color;

    public ColoredUnderlineSpan(int color) {
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.underlineColor = color;
    }
}

/*
 * A button that takes the company's button and button-text colours from the stored appearance,
 * keeping the theme's colours when none is stored.
 */
package telvoto.purplebureau_hr_system_android_frontend.Components.UI;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.utils.UtilColor;

/**
 * A button in the company's button colours (when its appearance is known).
 */
public class PurpleButton extends AppCompatButton {

    public PurpleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout editor preview has no stored settings, and a missing appearance leaves the
        // themed defaults untouched.
        if (isInEditMode() || Settings.getApperance() == null) return;
        setSupportBackgroundTintList(ColorStateList.valueOf(UtilColor.getMobileButtonColor()));
        // Color.parseColor throws IllegalArgumentException on a malformed colour string, which
        // would fail inflating this button.
        setTextColor(Color.parseColor(Settings.getApperance().getMobileButtonTextColor()));
    }
}

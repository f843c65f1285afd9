package telvoto.purplebureau_hr_system_android_frontend.Components.UI;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButton;

import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;

/**
 * A button in the company's button colours.
 */
public class PurpleButton extends MaterialButton {

    public PurpleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Settings.getApperance() != null) {
            setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(Settings.getApperance().getMobileButtonColor())));
            setTextColor(Color.parseColor(Settings.getApperance().getMobileButtonTextColor()));
        }
    }
}

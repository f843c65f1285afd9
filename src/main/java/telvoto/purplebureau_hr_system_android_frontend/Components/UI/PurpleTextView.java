/*
 * A plain AppCompatTextView subclass, used where layouts name the app's text view type.
 */
package telvoto.purplebureau_hr_system_android_frontend.Components.UI;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's text view.
 */
public class PurpleTextView extends AppCompatTextView {

    /**
     * The two-argument constructor is the one layout inflation calls, and it adds no behaviour of
     * its own.
     */
    public PurpleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package telvoto.purplebureau_hr_system_android_frontend.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * The drop-down that forms lay out for a searchable choice; its rows come from its adapter.
 */
public class SearchableSpinner extends AppCompatSpinner {
    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package telvoto.purplebureau_hr_system_android_frontend.Components.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The app's loading indicator, shown while a screen waits for the server.
 */
public class LoadingBarView extends ProgressBar {
    public LoadingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}

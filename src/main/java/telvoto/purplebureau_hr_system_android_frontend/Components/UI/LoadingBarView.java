package telvoto.purplebureau_hr_system_android_frontend.Components.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The app's spinning loading indicator; screens show and hide it while they wait for the server.
 */
public class LoadingBarView extends ProgressBar {

    public LoadingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}

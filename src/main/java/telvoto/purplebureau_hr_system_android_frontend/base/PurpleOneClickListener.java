package telvoto.purplebureau_hr_system_android_frontend.base;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets one click through and ignores the repeats of a quick double tap.
 */
public abstract class PurpleOneClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL = 600;
    private long lastClick;

    public abstract void onSingleClick(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClick != 0 && now - lastClick < MIN_INTERVAL) return;
        lastClick = now;
        onSingleClick(v);
    }
}

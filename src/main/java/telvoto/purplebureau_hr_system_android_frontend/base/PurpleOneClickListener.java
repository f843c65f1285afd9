package telvoto.purplebureau_hr_system_android_frontend.base;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets one click through and ignores the ones that follow within a second,
 * so a double tap opens a screen once.
 */
public abstract class PurpleOneClickListener implements View.OnClickListener {
    private long lastClick;

    public abstract void onSingleClick(View v);

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClick != 0 && now - lastClick < 1000) return;
        lastClick = now;
        onSingleClick(v);
    }
}

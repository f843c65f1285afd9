/*
 * Zooms by scaling the whole view through scaleX and scaleY as a ScaleGestureDetector reports
 * pinches, so the zoom centres on the view's pivot rather than between the fingers.
 */
package telvoto.purplebureau_hr_system_android_frontend.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A picture the user zooms into with two fingers (one to five times its size).
 */
public class PinchImageView extends AppCompatImageView {
    private final ScaleGestureDetector detector;

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector gesture) {
                // Multiplies the current scale and clamps it to [1, 5]: at 4, a factor of 1.5
                // gives 5, not 6.
                float scale = Math.max(1f, Math.min(getScaleX() * gesture.getScaleFactor(), 5f));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // Returning true keeps the later events of the gesture coming, but it consumes every
        // touch, so a click listener on this view never fires.
        return true;
    }

    /** Back to the whole picture. */
    public void resetZoom() {
        setScaleX(1f);
        setScaleY(1f);
    }
}

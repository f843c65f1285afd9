package telvoto.purplebureau_hr_system_android_frontend.MainActivities.Main4Activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * Snaps a horizontal list to whole pages of blockSize items: a page's first item comes to rest at
 * the list's start, and a fling moves one page.
 */
public class SnapToBlock extends SnapHelper {
    private final int blockSize;

    public SnapToBlock(int blockSize) {
        this.blockSize = blockSize;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        return new int[]{layoutManager.getDecoratedLeft(targetView) - layoutManager.getPaddingLeft(), 0};
    }

    /** The shown page's first item nearest to the list's start. */
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        View snap = null;
        int nearest = Integer.MAX_VALUE;
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            int distance = Math.abs(layoutManager.getDecoratedLeft(child) - layoutManager.getPaddingLeft());
            if (layoutManager.getPosition(child) % blockSize == 0 && distance < nearest) {
                snap = child;
                nearest = distance;
            }
        }
        return snap;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        View snap = findSnapView(layoutManager);
        if (snap == null) return RecyclerView.NO_POSITION;
        int target = layoutManager.getPosition(snap) + Integer.signum(velocityX) * blockSize;
        return Math.max(0, Math.min(target, layoutManager.getItemCount() - 1)) / blockSize * blockSize;
    }

    /** The page shown, counted from 0. */
    public int getCurrentPage(RecyclerView.LayoutManager layoutManager) {
        View snap = findSnapView(layoutManager);
        return snap == null ? 0 : layoutManager.getPosition(snap) / blockSize;
    }
}

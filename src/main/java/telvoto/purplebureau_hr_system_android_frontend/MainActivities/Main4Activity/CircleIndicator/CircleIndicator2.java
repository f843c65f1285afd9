/*
 * Draws a row of dots, one per page of a RecyclerView paged in blocks of blockSize items, and
 * colours the shown page's dot with the accent colour. Attaching adds a scroll listener and draws
 * once immediately. After that, the whole row is rebuilt only when scrolling stops. The current
 * page comes from the same SnapToBlock that snaps the list.
 */
package telvoto.purplebureau_hr_system_android_frontend.MainActivities.Main4Activity.CircleIndicator;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import telvoto.purplebureau_hr_system_android_frontend.MainActivities.Main4Activity.SnapToBlock;
import telvoto.purplebureau_hr_system_android_frontend.R;

/**
 * One dot per page of a paged list, the shown page's dot in the accent colour.
 */
public class CircleIndicator2 extends LinearLayout {

    /**
     * This is the two-argument constructor used when the view is inflated from XML.
     */
    public CircleIndicator2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Centres the dot row inside the layout.
        setGravity(Gravity.CENTER);
    }

    public void attachToRecyclerView(RecyclerView recyclerView, SnapToBlock snapToBlock, int blockSize) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                // Redraws only when the list settles, so the highlight does not change during a
                // drag or fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) show(rv, snapToBlock, blockSize);
            }
        });
        // Draws the dots right away, before any scrolling happens.
        show(recyclerView, snapToBlock, blockSize);
    }

    private void show(RecyclerView recyclerView, SnapToBlock snapToBlock, int blockSize) {
        // Every call rebuilds all dots from scratch.
        removeAllViews();
        // Rounds up: 7 items in blocks of 3 give (7 + 2) / 3 = 3 pages. A missing adapter gives no
        // dots.
        int pages = recyclerView.getAdapter() == null ? 0 : (recyclerView.getAdapter().getItemCount() + blockSize - 1) / blockSize;
        int current = snapToBlock.getCurrentPage(recyclerView.getLayoutManager());
        // 8dp converted to pixels; at density 2.0 that is 16px.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pages; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(ContextCompat.getColor(getContext(), i == current ? R.color.colorAccent : R.color.gray));
            View view = new View(getContext());
            view.setBackground(dot);
            LayoutParams params = new LayoutParams(size, size);
            // A half-dot margin on each side leaves one dot's width between neighbours.
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(view, params);
        }
    }
}

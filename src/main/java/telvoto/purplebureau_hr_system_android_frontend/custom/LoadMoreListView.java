/*
 * Keeps a loading latch: onScroll sets it and calls the listener when the last row is in view, and
 * only onLoadMoreComplete clears it. A caller that never calls onLoadMoreComplete gets no further
 * requests.
 */
package telvoto.purplebureau_hr_system_android_frontend.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list that asks its listener for more rows once its last row shows; it asks again only after
 * onLoadMoreComplete().
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {
    private OnLoadMoreListener onLoadMoreListener;
    private boolean loading;

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The list listens to itself; a caller's setOnScrollListener would replace this listener.
        super.setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void onLoadMoreComplete() {
        loading = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first 10 and 5 visible of 15 triggers; an empty list (total 0) never does.
        if (onLoadMoreListener != null && !loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loading = true;
            onLoadMoreListener.onLoadMore();
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}

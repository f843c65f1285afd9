package telvoto.purplebureau_hr_system_android_frontend.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list that asks its listener for more rows when the user scrolls to its end; it asks again
 * only after onLoadMoreComplete().
 */
public class LoadMoreListView extends ListView {
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener onLoadMoreListener;
    private boolean loadingMore;
    private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                scrollState = state;
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (onLoadMoreListener != null && !loadingMore && scrollState != SCROLL_STATE_IDLE && total > 0 && first + visible >= total) {
                    loadingMore = true;
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void onLoadMoreComplete() {
        loadingMore = false;
    }
}

/*
 * Holds the rows of a search picker in one list it owns and hands the drawing of each row to the
 * caller's render listener, passing the row's position, item and recycled view. setItems either
 * swaps all rows or appends a page after the shown ones, and then tells the list view to redraw.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.customs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a search picker, drawn by the caller's render listener.
 */
public class FragmentSpinnerAdapter<T> extends BaseAdapter {
    private final List<T> items = new ArrayList<>();
    private final OnViewRenderListener<T> renderListener;

    /**
     * The context is not kept; only the render listener is stored.
     */
    public FragmentSpinnerAdapter(Context context, OnViewRenderListener<T> renderListener) {
        this.renderListener = renderListener;
    }

    /** Replaces the rows (replace) or adds them after the shown ones. */
    public void setItems(List<T> newItems, boolean replace) {
        if (replace) items.clear();
        // A null page adds nothing, so setItems(null, true) just empties the rows.
        if (newItems != null) items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row's position, so ids move when the rows are replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return renderListener.renderView(position, getItem(position), convertView);
    }
}

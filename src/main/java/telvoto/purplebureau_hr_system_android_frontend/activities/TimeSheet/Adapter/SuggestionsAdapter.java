/*
 * Keeps every item in all and the currently visible ones in shown. The Filter builds a new shown
 * list from all by a case-insensitive substring match on each item's toString, and rows display
 * and hand back items from shown. addItems and clear change both lists without notifying the view,
 * so the caller must refresh it.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.TimeSheet.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of picks (their toString) filtered by the typed text, case-insensitive; a tap hands
 * the pick to the click listener.
 */
public class SuggestionsAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    public interface OnClick<T> {
        void onClick(T item);
    }

    private final List<T> all = new ArrayList<>();
    private final List<T> shown = new ArrayList<>();
    private OnClick<T> onClick;
    private final Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence text) {
            // Typed text is trimmed and lower-cased; null or blank text matches every item, since
            // any string contains the empty string. Example: " Al " finds "Alpha" and "Metal".
            String typed = text == null ? "" : text.toString().trim().toLowerCase();
            List<T> found = new ArrayList<>();
            // Filtering runs off the main thread, so it iterates a copy of all rather than the
            // list itself.
            for (T item : new ArrayList<>(all)) {
                if (String.valueOf(item).toLowerCase().contains(typed)) found.add(item);
            }
            FilterResults results = new FilterResults();
            results.values = found;
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence text, FilterResults results) {
            // Runs on the main thread and replaces the whole of shown before refreshing.
            shown.clear();
            shown.addAll((List<T>) results.values);
            notifyDataSetChanged();
        }
    };

    public SuggestionsAdapter(List<T> items) {
        addItems(items);
    }

    public void setOnClick(OnClick<T> onClick) {
        this.onClick = onClick;
    }

    public void clear() {
        all.clear();
        shown.clear();
    }

    public void addItems(List<T> items) {
        if (items == null) return;
        all.addAll(items);
        shown.addAll(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(String.valueOf(shown.get(position)));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, so a row rebound or moved since binding hands
            // back its current item.
            if (onClick != null) onClick.onClick(shown.get(holder.getAdapterPosition()));
        });
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }
}

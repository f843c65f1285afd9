package telvoto.purplebureau_hr_system_android_frontend.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Base of the app's list adapters: holds the rows' items; a null item stands for the loading row
 * (view type 0), every other item is a normal row (view type 1).
 */
public abstract class BaseRecyclerViewAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {
    protected List<T> items;

    public BaseRecyclerViewAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addItems(List<T> newItems) {
        int start = items.size();
        items.addAll(newItems);
        notifyItemRangeInserted(start, newItems.size());
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public static class ProgressHolder extends RecyclerView.ViewHolder {
        public ProgressHolder(View itemView) {
            super(itemView);
        }
    }
}

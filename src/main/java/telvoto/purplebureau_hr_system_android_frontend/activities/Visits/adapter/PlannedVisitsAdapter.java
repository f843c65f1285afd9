/*
 * Binds planned visits to rows that show the client, the planned date and the notes, plus four
 * localized action labels. View, edit and start pass the visit itself to the listener, while
 * delete passes the row's current adapter position, so the owner can remove it by index.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.Visits.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.models.visits.OpenVisitDataResponse;

/**
 * Lists planned visits (client, planned date, notes) with start, view, edit and delete actions.
 */
public class PlannedVisitsAdapter extends RecyclerView.Adapter<PlannedVisitsAdapter.ViewHolder> {
    /**
     * May be null, which getItemCount treats as empty.
     */
    private List<OpenVisitDataResponse> items;
    private final OnClickListener listener;

    public PlannedVisitsAdapter(Context context, List<OpenVisitDataResponse> items, OnClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    /**
     * Only swaps the list; the caller must notify the adapter to redraw.
     */
    public void setItems(List<OpenVisitDataResponse> items) {
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.planned_visit_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OpenVisitDataResponse item = items.get(position);
        holder.client.setText(item.getAttributes().getClientName());
        holder.date.setText(item.getAttributes().getPlannedDate());
        holder.notes.setText(item.getAttributes().getNotes());
        // Labels are read from Settings on each bind, with English text as the fallback.
        holder.start.setText(Settings.getLocal(LabelKeys.start_visit, "Start visit"));
        holder.view.setText(Settings.getLocal("view", "View"));
        holder.edit.setText(Settings.getLocal("edit", "Edit"));
        holder.delete.setText(Settings.getLocal(LabelKeys.delete, "Delete"));
        holder.start.setOnClickListener(v -> listener.onStarVisit(item));
        holder.view.setOnClickListener(v -> listener.onViewVisit(item));
        holder.edit.setOnClickListener(v -> listener.onEditVisit(item));
        // Delete alone passes a position, read when tapped, so it matches the row even after
        // earlier rows were removed.
        holder.delete.setOnClickListener(v -> listener.onDeleteVisit(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.planned_client)
        TextView client;
        @BindView(R.id.planned_date)
        TextView date;
        @BindView(R.id.planned_notes)
        TextView notes;
        @BindView(R.id.planned_start)
        TextView start;
        @BindView(R.id.planned_view)
        TextView view;
        @BindView(R.id.planned_edit)
        TextView edit;
        @BindView(R.id.planned_delete)
        TextView delete;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callbacks for a row's actions; onDeleteVisit gets an adapter position, while the others get
     * the visit.
     */
    public interface OnClickListener {
        void onStarVisit(OpenVisitDataResponse item);

        void onDeleteVisit(int position);

        void onViewVisit(OpenVisitDataResponse item);

        void onEditVisit(OpenVisitDataResponse item);
    }
}

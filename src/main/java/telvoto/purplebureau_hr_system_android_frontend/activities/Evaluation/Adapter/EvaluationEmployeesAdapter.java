/*
 * Lists evaluation employees in the platform's two-line rows, name above job title, and hands the
 * tapped employee's data to the listener given at construction.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.Evaluation.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import telvoto.purplebureau_hr_system_android_frontend.models.Evaluation.EvaluationEmployees;

/**
 * Employee rows (name and job title); a tap picks the employee.
 */
public class EvaluationEmployeesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnClickListener {
        void onClick(EvaluationEmployees.Data item);
    }

    private ArrayList<EvaluationEmployees.Data> items;
    private final OnClickListener listener;

    public EvaluationEmployeesAdapter(ArrayList<EvaluationEmployees.Data> items, OnClickListener listener) {
        // A null list becomes empty, so getItemCount works before data arrives.
        this.items = items == null ? new ArrayList<>() : items;
        this.listener = listener;
    }

    /**
     * Keeps the list as given, null included, and does not notify; the caller refreshes the view
     * after replacing it.
     */
    public void setItems(ArrayList<EvaluationEmployees.Data> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An anonymous subclass because ViewHolder is abstract; the holder needs no fields, since
        // binding looks up the text views by id.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_2, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EvaluationEmployees.Data item = items.get(position);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(item.getFull_name());
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(item.getJob_job());
        holder.itemView.setOnClickListener(v -> listener.onClick(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

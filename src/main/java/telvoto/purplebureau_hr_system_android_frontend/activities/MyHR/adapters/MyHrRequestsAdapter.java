/*
 * Shows each HR request of a list as a row with its title and status, and passes a tapped row's
 * request to the OnMyHrActions given at construction. The list is kept by BaseRecyclerViewAdapter
 * as items, which onBindViewHolder reads by position. RequestHolder gets its two text views from
 * ButterKnife once per inflated row.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.MyHR.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.base.BaseRecyclerViewAdapter;
import telvoto.purplebureau_hr_system_android_frontend.models.MyHR.HrRequest;

/**
 * The requests of one HR category; a tap is handed to OnMyHrActions.
 */
public class MyHrRequestsAdapter extends BaseRecyclerViewAdapter<MyHrRequestsAdapter.RequestHolder, HrRequest> {
    /**
     * Receives every row tap; it is called without a null check, so the caller must supply one.
     */
    private final OnMyHrActions onMyHrActions;

    public MyHrRequestsAdapter(List<HrRequest> items, OnMyHrActions onMyHrActions) {
        super(items);
        this.onMyHrActions = onMyHrActions;
    }

    @NonNull
    @Override
    public RequestHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RequestHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.my_hr_request_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RequestHolder holder, int position) {
        HrRequest request = items.get(position);
        holder.title.setText(request.getTitle());
        holder.status.setText(request.getStatus());
        // The listener is set again on every bind so a recycled row hands over the request now at
        // its position, not the one it first showed.
        holder.itemView.setOnClickListener(v -> onMyHrActions.onItemClick(request));
    }

    public interface OnMyHrActions {
        void onItemClick(HrRequest hrRequest);
    }

    static class RequestHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.TV_request_title)
        TextView title;
        @BindView(R.id.TV_request_status)
        TextView status;

        RequestHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

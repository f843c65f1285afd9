/*
 * Shows each HR category as its name above a nested list of its requests. Every nested adapter
 * gets the same action handler passed in at construction, so actions on any request, in any
 * category, reach one place.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.MyHR.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.base.BaseRecyclerViewAdapter;
import telvoto.purplebureau_hr_system_android_frontend.models.MyHR.HrCategory;

/**
 * The HR categories, each with the list of its requests.
 */
public class MyHrAdapter extends BaseRecyclerViewAdapter<MyHrAdapter.CategoryHolder, HrCategory> {
    /**
     * Shared by all nested request adapters; this adapter only passes it on.
     */
    private final MyHrRequestsAdapter.OnMyHrActions onMyHrActions;

    public MyHrAdapter(ArrayList<HrCategory> items, MyHrRequestsAdapter.OnMyHrActions onMyHrActions) {
        super(items);
        this.onMyHrActions = onMyHrActions;
    }

    @NonNull
    @Override
    public CategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.my_hr_category_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryHolder holder, int position) {
        holder.name.setText(items.get(position).getName());
        // A new layout manager and adapter are set on every bind because holders are recycled, and
        // a holder's nested list must show the requests of the category now at its position.
        holder.requests.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
        holder.requests.setAdapter(new MyHrRequestsAdapter(items.get(position).getRequests(), onMyHrActions));
    }

    static class CategoryHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.TV_category_name)
        TextView name;
        @BindView(R.id.RV_category_requests)
        RecyclerView requests;

        CategoryHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

/*
 * Shows employees for multi-selection: each row gets a name, a job title and an avatar, and a tap
 * toggles that employee in a map keyed by employee ID. The row's check box is used as the
 * selection marker and is visible only while that ID is in the map. selectAllEmployee fills the
 * map from a full list and unSelectAll empties it, each then redrawing the rows. After these
 * changes the hosting context, which must implement AdapterItemsListener, receives the
 * all-selected flag and the search-mode flag. getSelectedEmployees and getSelectedEmployeesCount
 * read the same map.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.employees_actions.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.Singletone.UserData;
import telvoto.purplebureau_hr_system_android_frontend.base.BaseRecyclerViewAdapter;
import telvoto.purplebureau_hr_system_android_frontend.models.employees.listing.EmployeesListingResponse;

public class EmployeesActionsAdapter extends BaseRecyclerViewAdapter<RecyclerView.ViewHolder, EmployeesListingResponse.EmployeesResponseData> {
    private Context context;
    private final AdapterItemsListener adapterItemsListener;
    /**
     * Keyed by employee ID, so an ID that appears twice keeps one entry, and a lookup that returns
     * null counts as unselected.
     */
    private final HashMap<String, EmployeesListingResponse.EmployeesResponseData> selectedEmployeesMap;
    /**
     * Never read here except to forward it to the listener; only setIsSearchMood changes it.
     */
    private boolean isSearchMood = false;
    /**
     * While true, rows look up their IDs by position in allSelectedEmployeesDataList instead of
     * items.
     */
    private boolean isAllSelected;
    /**
     * Holds the caller's list by reference after selectAllEmployee, so the clear in unSelectAll
     * empties that same list.
     */
    private List<EmployeesListingResponse.EmployeesResponseData> allSelectedEmployeesDataList = new ArrayList<>();

    public EmployeesActionsAdapter(List<EmployeesListingResponse.EmployeesResponseData> items, Context context) {
        super(items);
        // The cast throws ClassCastException if the context does not implement
        // AdapterItemsListener; the context field itself is set only later, in onCreateViewHolder.
        this.adapterItemsListener = (AdapterItemsListener) context;
        selectedEmployeesMap = new HashMap<>();
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captured here because onBindViewHolder needs it for image loading.
        context = parent.getContext();
        // view type 1 is an employee row; any other type is the loading row
        if (viewType == 1) {
            return new EmployeesActionsAdapter.EmployeesActionsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.employee_detail_item, null));
        }
        return new BaseRecyclerViewAdapter.ProgressHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final EmployeesActionsViewHolder viewHolder = (EmployeesActionsViewHolder) holder;
        viewHolder.employeeName_txt.setText(items.get(position).getAttributes().getFullName());
        // A null or empty job title shows as an empty string.
        viewHolder.employeeTitle_txt.setText(items.get(position).getAttributes().getJobJob() != null && !items.get(position).getAttributes().getJobJob().isEmpty() ? items.get(position).getAttributes().getJobJob() : "");
        // An avatar is loaded only when the access keys allow it and the URL is not null;
        // otherwise, and on load failure, the anon drawable is shown.
        if (items.get(position).getAttributes().getShowAccessKeys().getShowAvatar() && items.get(position).getAttributes().getAvatarMobile() != null) {
            Settings.getInstance(context).load(items.get(position).getAttributes().getAvatarMobile()).placeholder(R.drawable.anon).error(R.drawable.anon).into(viewHolder.employeeImage);
        } else {
            viewHolder.employeeImage.setImageResource(R.drawable.anon);
        }
        // Visibility is recomputed from the map on every bind because holders are recycled. In the
        // all-selected case, allSelectedEmployeesDataList needs an entry for every bound position.
        if (isAllSelected)
            checkIfSelected(allSelectedEmployeesDataList.get(position).getId(), viewHolder.checkBox);
        else
            checkIfSelected(items.get(position).getId(), viewHolder.checkBox);
        // The click handler captures the position the row had when it was bound.
        viewHolder.itemView.setOnClickListener(v -> {
            isAllSelected = false;
            if (isAllSelected) {
                toggleCheckBox(allSelectedEmployeesDataList.get(position), viewHolder.checkBox);
            } else {
                toggleCheckBox(items.get(position), viewHolder.checkBox);
            }
        });
    }

    private void checkIfSelected(String employeeId, CheckBox checkBox) {
        checkBox.setVisibility(selectedEmployeesMap.get(employeeId) != null ? View.VISIBLE : View.GONE);
    }

    private void toggleCheckBox(EmployeesListingResponse.EmployeesResponseData employee, CheckBox checkBox) {

        isAllSelected = selectedEmployeesMap.size() > 0 && selectedEmployeesMap.size() == allSelectedEmployeesDataList.size();
        if (isAllSelected){
            isAllSelected = false;
        }
        // Absent IDs are added and their box is shown; present ones are removed and hidden.
        // Tapping the same row twice leaves the count as it was.
        if (selectedEmployeesMap.get(employee.getId()) == null) {
            selectedEmployeesMap.put(employee.getId(), employee);
            checkBox.setVisibility(View.VISIBLE);
        } else {
            selectedEmployeesMap.remove(employee.getId());
            checkBox.setVisibility(View.GONE);
        }
        adapterItemsListener.onItemClicked(isAllSelected, isSearchMood);
    }
    /**
     * With a null list nothing is added and the listener is not called, though isAllSelected is
     * still set to true.
     */
    public void selectAllEmployee(List<EmployeesListingResponse.EmployeesResponseData> allEmployeesDataList) {
        isAllSelected = true;
        if (allEmployeesDataList != null) {
            allSelectedEmployeesDataList = allEmployeesDataList;
            // Existing entries are kept: 2 employees selected earlier that are not in a 10-item
            // list leave a count of 12.
            for(int i = 0; i < allEmployeesDataList.size(); i++){
                selectedEmployeesMap.put(allEmployeesDataList.get(i).getId(), allEmployeesDataList.get(i));
            }
            notifyDataSetChanged();
            adapterItemsListener.onItemClicked(isAllSelected, isSearchMood);
        }
    }


    public ArrayList<EmployeesListingResponse.EmployeesResponseData> getSelectedEmployees() {
        // A fresh copy, in HashMap iteration order rather than list order; changing it does not
        // touch the selection.
        return new ArrayList<>(selectedEmployeesMap.values());
    }

    public long getSelectedEmployeesCount() {
        return selectedEmployeesMap.size();
    }

    public void setIsSearchMood(boolean isSearchMood){
        this.isSearchMood = isSearchMood;
    }

    /**
     * The listener is called only when something was actually selected.
     */
    public void unSelectAll() {
        isAllSelected = false;
        if (allSelectedEmployeesDataList != null)
            allSelectedEmployeesDataList.clear();
        if (!selectedEmployeesMap.isEmpty()){
            selectedEmployeesMap.clear();
            notifyDataSetChanged();
            adapterItemsListener.onItemClicked(isAllSelected, isSearchMood);
        }
    }


    public interface AdapterItemsListener {
        void onItemClicked(boolean isAllSelected, boolean isSearchMood);
    }

    /**
     * Binds the row views through ButterKnife and tints the check box with the appearance color.
     * Below API 21 it uses CompoundButtonCompat, since setButtonTintList needs API 21.
     * Color.parseColor throws on a string it cannot parse.
     */
    static class EmployeesActionsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.employeeImage)
        CircleImageView employeeImage;
        @BindView(R.id.employeeName_txt)
        TextView employeeName_txt;
        @BindView(R.id.employeeTitle_txt)
        TextView employeeTitle_txt;
        @BindView(R.id.checkSelected)
        CheckBox checkBox;

        EmployeesActionsViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            if (android.os.Build.VERSION.SDK_INT < 21) {
                androidx.core.widget.CompoundButtonCompat.setButtonTintList(checkBox, ColorStateList.valueOf(Color.parseColor(UserData.getInstance().appearance.getMobileButtonColor())));
            } else {
                checkBox.setButtonTintList(ColorStateList.valueOf(Color.parseColor(UserData.getInstance().appearance.getMobileButtonColor())));
            }
        }
    }
}

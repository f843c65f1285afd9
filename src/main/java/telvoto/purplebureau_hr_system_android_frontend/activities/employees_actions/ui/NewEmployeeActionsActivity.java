/*
 * Shows employees in a recycler view that the view model fills page by page. Each observed
 * response's data is appended through the adapter, and the shared pagination scroll listener asks
 * the view model for further pages. The selected-count label is rebuilt whenever the adapter calls
 * onItemClicked. Errors shown by the base class retry with getMoreEmployees.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.employees_actions.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.activities.Employees.UI.EmployeesFragment;
import telvoto.purplebureau_hr_system_android_frontend.activities.employees_actions.adapter.EmployeesActionsAdapter;
import telvoto.purplebureau_hr_system_android_frontend.base.BSActivity;
import telvoto.purplebureau_hr_system_android_frontend.data.repositories.EmployeesRepository;
import telvoto.purplebureau_hr_system_android_frontend.models.employees.listing.EmployeesListingResponse.EmployeesResponseData;
import telvoto.purplebureau_hr_system_android_frontend.ui.viewmodels.EmployeesViewModel;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorCallBack;

/**
 * Employee actions: the employees, page after page, to pick from one by one or all at once, with
 * the count of those picked.
 */
public class NewEmployeeActionsActivity extends BSActivity<EmployeesViewModel> implements EmployeesActionsAdapter.AdapterItemsListener {
    @BindView(R.id.employeesRecyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.TV_selected_count)
    TextView selectedCount;
    @BindView(R.id.Btn_select_all)
    Button selectAll;
    @BindView(R.id.Btn_unselect_all)
    Button unselectAll;
    /**
     * Given to the adapter when it is built; this class never writes to it and only copies it in
     * onSelectAll.
     */
    private final List<EmployeesResponseData> employees = new ArrayList<>();
    private EmployeesActionsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate inflates the layout and binds the fields, so the buttons, label and
        // recycler can be used only after this call.
        super.onCreate(savedInstanceState);
        setTitle(Settings.getLocal(LabelKeys.employee_action, "Employee Actions"));
        selectAll.setText(Settings.getLocal(LabelKeys.select_all, "Select all"));
        unselectAll.setText(Settings.getLocal(LabelKeys.unselect_all, "Unselect all"));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new EmployeesActionsAdapter(employees, this);
        recyclerView.setAdapter(adapter);
        // The scroll listener is built from the same layout manager set on the recycler and from
        // this view model, so scrolling to the end drives the view model's paging.
        recyclerView.addOnScrollListener(EmployeesFragment.pagination(layoutManager, viewModel));
        // Each response is appended through the adapter rather than replacing what is shown.
        viewModel.getEmployeesResponse().observe(this, response -> adapter.addItems(response.getData()));
        // Called once directly so the count label shows before any tap; both flags are ignored.
        onItemClicked(false, false);
        // Starts the first load; later pages come through the scroll listener.
        viewModel.getEmployees(false, null);
    }

    @OnClick(R.id.Btn_select_all)
    void onSelectAll() {
        // The adapter keeps the list it is given and clears it on unselect all, so it gets a copy.
        adapter.selectAllEmployee(new ArrayList<>(employees));
    }

    @OnClick(R.id.Btn_unselect_all)
    void onUnselectAll() {
        adapter.unSelectAll();
    }

    @Override
    public void onItemClicked(boolean isAllSelected, boolean isSearchMood) {
        // The text is rebuilt from the adapter's count on every call, regardless of the flags
        // passed.
        selectedCount.setText(Settings.getLocal(LabelKeys.selected, "Selected") + ": " + adapter.getSelectedEmployeesCount());
    }

    @Override
    public EmployeesViewModel getViewModel() {
        // A new EmployeesViewModel is built on every call. The factory passes it to the provider
        // only when this activity has no stored EmployeesViewModel yet; otherwise the stored one
        // is returned and the new one is dropped.
        return new ViewModelProvider(this, createViewModelFactory(new EmployeesViewModel(new EmployeesRepository(),
                AndroidSchedulers.mainThread(), Schedulers.io()))).get(EmployeesViewModel.class);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_employees_actions;
    }

    @Override
    public LifecycleOwner getCurrentOwner() {
        return this;
    }

    @Override
    public ErrorCallBack getErrorCallBack() {
        // A retry after an error calls getMoreEmployees, not the first-page getEmployees.
        return viewModel::getMoreEmployees;
    }
}

/*
 * Shows employees in a paged list inside EmployeesHomeActivity: all employees, or subordinates
 * when the PRAM_1 argument is true. On attach the fragment registers itself as the host's search
 * listener for its kind; a search or cancel clears the rows and asks the view model again, with or
 * without a name. Each response the view model publishes is appended to the adapter, and the
 * scroll listener asks for further pages, so paging state lives in the view model.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.Employees.UI;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.base.BSActivity;
import telvoto.purplebureau_hr_system_android_frontend.base.BaseFragment;
import telvoto.purplebureau_hr_system_android_frontend.base.BaseRecyclerViewAdapter;
import telvoto.purplebureau_hr_system_android_frontend.base.PaginationListener;
import telvoto.purplebureau_hr_system_android_frontend.data.repositories.EmployeesRepository;
import telvoto.purplebureau_hr_system_android_frontend.models.employees.listing.EmployeesListingResponse.EmployeesResponseData;
import telvoto.purplebureau_hr_system_android_frontend.ui.viewmodels.EmployeesViewModel;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorCallBack;

/**
 * A page of EmployeesHomeActivity: all employees, or the signed-in employee's subordinates when
 * the PRAM_1 argument is true, page after page while scrolling, filtered by the searched name. A
 * tap opens the employee's details.
 */
public class EmployeesFragment extends BaseFragment<EmployeesViewModel> implements EmployeesHomeActivity.OnSearchListener {
    /**
     * Argument key for the subordinates flag; it is read in onAttach, so it must be in the
     * arguments before the fragment is attached.
     */
    public static String PRAM_1 = "PRAM_1";

    @BindView(R.id.employeesRecyclerView)
    RecyclerView recyclerView;
    private EmployeesAdapter adapter;
    private boolean subordinates;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // requireArguments throws IllegalStateException when no arguments were set; a missing
        // PRAM_1 reads as false, meaning all employees. The cast requires the host to be
        // EmployeesHomeActivity.
        subordinates = requireArguments().getBoolean(PRAM_1);
        if (subordinates) ((EmployeesHomeActivity) context).setEmployeesListener(this);
        else ((EmployeesHomeActivity) context).setListener(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_employees, container, false);
        ButterKnife.bind(this, view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new EmployeesAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(pagination(layoutManager, viewModel));
        // The observer appends rather than replaces, which is why reload clears the adapter first.
        // It is tied to the view's lifecycle, so a recreated view observes again without the old
        // observer still firing.
        viewModel.getEmployeesResponse().observe(getViewLifecycleOwner(), response -> adapter.addItems(response.getData()));
        // A null text means no name filter, as onClickCancel also uses.
        viewModel.getEmployees(subordinates, null);
        return view;
    }

    /** Scrolling to the end of the list asks the view model for the next page of employees. */
    public static PaginationListener pagination(LinearLayoutManager layoutManager, EmployeesViewModel viewModel) {
        // Static so another screen can page an EmployeesViewModel the same way; the loading and
        // last-page checks read the view model, which owns the paging state.
        return new PaginationListener(layoutManager) {
            @Override
            protected void loadMoreItems() {
                viewModel.getMoreEmployees();
            }

            @Override
            public boolean isLastPage() {
                return viewModel.isLastPage();
            }

            @Override
            public boolean isLoading() {
                return viewModel.isPageLoading();
            }
        };
    }

    private void reload(String text) {
        // Cleared first because each response is appended; without it a new search's results would
        // follow the old rows.
        adapter.clear();
        viewModel.getEmployees(subordinates, text);
    }

    @Override
    public void onClickSearch(String text) {
        reload(text);
    }

    @Override
    public void onClickCancel() {
        reload(null);
    }

    @Override
    public EmployeesViewModel getBaseViewModel() {
        // Scoped to this fragment, so the all-employees and subordinates pages keep separate view
        // models and paging state.
        return new ViewModelProvider(this, BSActivity.createViewModelFactory(new EmployeesViewModel(new EmployeesRepository(),
                AndroidSchedulers.mainThread(), Schedulers.io()))).get(EmployeesViewModel.class);
    }

    @Override
    public ErrorCallBack getErrorCallBack() {
        // A failed request is retried through getMoreEmployees.
        return viewModel::getMoreEmployees;
    }

    @Override
    public LifecycleOwner getCurrentOwner() {
        return this;
    }

    static class EmployeesAdapter extends BaseRecyclerViewAdapter<EmployeeHolder, EmployeesResponseData> {
        EmployeesAdapter(List<EmployeesResponseData> items) {
            super(items);
        }

        @NonNull
        @Override
        public EmployeeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new EmployeeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.employee_detail_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull EmployeeHolder holder, int position) {
            EmployeesResponseData employee = items.get(position);
            Context context = holder.itemView.getContext();
            holder.name.setText(employee.getAttributes().getFullName());
            holder.job.setText(employee.getAttributes().getJobJob());
            // The avatar loads only when showAvatar is exactly TRUE (null counts as no) and a
            // mobile avatar address exists; while loading or on failure the anon image shows.
            if (Boolean.TRUE.equals(employee.getAttributes().getShowAccessKeys().getShowAvatar()) && employee.getAttributes().getAvatarMobile() != null) {
                Settings.getInstance(context).load(employee.getAttributes().getAvatarMobile()).placeholder(R.drawable.anon).error(R.drawable.anon).into(holder.image);
            } else {
                // Set explicitly because holders are recycled; otherwise a row could keep the
                // previous employee's photo.
                holder.image.setImageResource(R.drawable.anon);
            }
            // The whole row object goes to EmployeeActivity under its PARAM key.
            holder.itemView.setOnClickListener(v -> context.startActivity(new Intent(context, EmployeeActivity.class).putExtra(EmployeeActivity.PARAM, employee)));
        }
    }

    static class EmployeeHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.employeeImage)
        ImageView image;
        @BindView(R.id.employeeName_txt)
        TextView name;
        @BindView(R.id.employeeTitle_txt)
        TextView job;

        EmployeeHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

/*
 * Lists the company's employees first; tapping one swaps the same RecyclerView to a read-only,
 * paged TimeSheetAdapter of that employee's entries. Whether timeSheetAdapter is null tells which
 * view is showing. That null check picks the error retry, blocks paging on the employee list,
 * drops time sheet pages that arrive while the employee list shows, and decides whether Back
 * closes the screen. The view model keeps the employee id and the page number between requests,
 * and each answer is appended to the adapter as it arrives.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.TimeSheet.UI;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.activities.Evaluation.Adapter.EvaluationEmployeesAdapter;
import telvoto.purplebureau_hr_system_android_frontend.activities.TimeSheet.Adapter.TimeSheetAdapter;
import telvoto.purplebureau_hr_system_android_frontend.base.BSActivity;
import telvoto.purplebureau_hr_system_android_frontend.base.PaginationListener;
import telvoto.purplebureau_hr_system_android_frontend.models.TimeSheetModels.TimeSheetItem;
import telvoto.purplebureau_hr_system_android_frontend.ui.viewmodels.TimeSheetViewModel;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorCallBack;

/**
 * The HR time sheet: the company's employees; a tap shows that employee's entries (paged, read
 * only, a tap opens an entry's details), and Back returns to the employees.
 */
public class EmployeesActivity extends BSActivity<TimeSheetViewModel> {
    @BindView(R.id.items)
    RecyclerView recyclerView;
    /**
     * Null while the employee list shows; non-null while one employee's entries show.
     */
    TimeSheetAdapter timeSheetAdapter;

    @Override
    public int getContentLayout() {
        return R.layout.activity_time_sheet_employees;
    }

    @Override
    public TimeSheetViewModel getViewModel() {
        return ViewModelProviders.of(this).get(TimeSheetViewModel.class);
    }

    @Override
    public LifecycleOwner getCurrentOwner() {
        return this;
    }

    @Override
    public ErrorCallBack getErrorCallBack() {
        // Retries whatever the current view last asked for: the employee list, or the current page
        // of entries.
        return () -> {
            if (timeSheetAdapter == null) viewModel.getEmployees();
            else viewModel.getMyTimeSheet(false, "", "");
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(Settings.getLocal(LabelKeys.hr_time_sheet, "HR time sheet"));
        // Scrolling near the end bumps the page number in the view model and fetches that page;
        // isLoading stops a second request until the answer arrives.
        recyclerView.addOnScrollListener(new PaginationListener((LinearLayoutManager) recyclerView.getLayoutManager()) {
            @Override
            protected void loadMoreItems() {
                isLoading = true;
                viewModel.getPage().setValue(viewModel.getPage().getValue() + 1);
                viewModel.getMyTimeSheet(false, "", "");
            }

            @Override
            public boolean isLastPage() {
                // Always reports the last page on the employee list, so scrolling it never
                // requests entries.
                return timeSheetAdapter == null || EmployeesActivity.this.isLastPage;
            }

            @Override
            public boolean isLoading() {
                return EmployeesActivity.this.isLoading;
            }
        });
        viewModel.getEmployees();
    }

    @Override
    public void settingObservers() {
        super.settingObservers();
        viewModel.getEmployeesLiveData().observe(this, employees -> showEmployees());
        viewModel.getTimeSheetOfCurrentPage().observe(this, entries -> {
            // A page that arrives after Back went to the employee list is dropped.
            if (timeSheetAdapter == null) return;
            isLoading = false;
            // An empty page marks the end, so paging stops after the first page that has no
            // entries.
            isLastPage = entries.isEmpty();
            timeSheetAdapter.addItems(entries);
            timeSheetAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Rebuilds the employee list; setting timeSheetAdapter to null first puts every null check
     * back into employee-list mode.
     */
    private void showEmployees() {
        timeSheetAdapter = null;
        recyclerView.setAdapter(new EvaluationEmployeesAdapter(viewModel.getEmployeesLiveData().getValue(), employee -> {
            setTitle(employee.getFull_name());
            // A fresh adapter for each chosen employee, so entries from an earlier employee never
            // stay in the list.
            timeSheetAdapter = new TimeSheetAdapter(null);
            timeSheetAdapter.readOnly = true;
            // Only viewing is handled; the other actions have empty bodies because readOnly hides
            // their buttons.
            timeSheetAdapter.setListener(new TimeSheetAdapter.OnClickListener() {
                @Override
                public void onClickView(TimeSheetItem item, int index) {
                    startActivity(new Intent(EmployeesActivity.this, TaskDetailsActivity.class).putExtra(TaskDetailsActivity.TASKPARAM, item));
                }

                @Override
                public void onClickStart(TimeSheetItem item, int index) {
                }

                @Override
                public void onClickEnd(TimeSheetItem item, int index) {
                }

                @Override
                public void onClickEdit(TimeSheetItem item, int index) {
                }

                @Override
                public void onClickDelete(TimeSheetItem item, int index) {
                }
            });
            recyclerView.setAdapter(timeSheetAdapter);
            // Paging state is reset before the first request, so this employee's pages start at 1
            // and can load again.
            isLastPage = false;
            viewModel.setEmployeeId(String.valueOf(employee.getId()));
            viewModel.getPage().setValue(1);
            viewModel.getMyTimeSheet(false, "", "");
        }));
    }

    @Override
    public void onBackPressed() {
        // On the employee list Back leaves the screen; on an employee's entries it goes back to
        // the employee list.
        if (timeSheetAdapter == null) {
            super.onBackPressed();
            return;
        }
        setTitle(Settings.getLocal(LabelKeys.hr_time_sheet, "HR time sheet"));
        showEmployees();
    }
}

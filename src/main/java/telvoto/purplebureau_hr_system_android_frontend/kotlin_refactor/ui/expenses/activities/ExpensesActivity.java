/*
 * Lists the employee's expenses as one inflated row per expense and reloads them from
 * ExpensesViewModel each time the screen resumes. The list LiveData drives the rows: an error
 * shows ErrorView with a retry that reloads, and a success rebuilds the rows. Add opens the form
 * with no extras; tapping a row opens it with "START_FOR" set to "EDIT_EXPENSES" and the expense's
 * id.
 */
package telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.ui.expenses.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.base.BSActivity;
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.ui.expenses.view_model.ExpensesViewModel;
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.util.Resource;
import telvoto.purplebureau_hr_system_android_frontend.models.expenses.ExpenseData;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorCallBack;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorView;

/**
 * The employee's expenses. An expense opens NewExpensesCreationActivity to edit it, Add opens it
 * for a new one.
 */
public class ExpensesActivity extends BSActivity<ExpensesViewModel> {
    @BindView(R.id.records_list)
    LinearLayout recordsList;
    @BindView(R.id.btn_add)
    Button btnAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(Settings.getLocal(LabelKeys.expenses, "Expenses"));
        btnAdd.setText(Settings.getLocal("new_expense", "New Expense"));
        // No extras, so the form starts a new expense.
        btnAdd.setOnClickListener(v -> startActivity(new Intent(this, NewExpensesCreationActivity.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from the form shows the saved, edited or deleted
        // expense.
        viewModel.getExpenses();
    }

    @Override
    public void settingObservers() {
        super.settingObservers();
        // Loading is not handled here, so the old rows stay until an answer arrives.
        viewModel.getExpensesListLiveData().observe(this, resource -> {
            if (resource instanceof Resource.Error) {
                ErrorView.show(frameLayout, resource.getMessage(), getErrorCallBack());
            } else if (resource instanceof Resource.Success) {
                // Clearing first keeps a repeated Success from appending a second copy of the
                // rows.
                recordsList.removeAllViews();
                for (ExpenseData expense : resource.getData().getData()) {
                    // A row reads, for example, "12.5 USD · Cafe" over "date · category · status",
                    // with the status text looked up as a label and the raw status as fallback.
                    View row = getLayoutInflater().inflate(R.layout.item_record, recordsList, false);
                    ((TextView) row.findViewById(R.id.record_title)).setText(expense.getAmount() + " "
                            + expense.getCurrency().getName() + " \u00b7 " + expense.getPayee());
                    ((TextView) row.findViewById(R.id.record_details)).setText(expense.getDate() + " \u00b7 "
                            + expense.getCategory().getName() + " \u00b7 " + Settings.getLocal(expense.getStatus(), expense.getStatus()));
                    row.setOnClickListener(v -> startActivity(new Intent(this, NewExpensesCreationActivity.class)
                            .putExtra("START_FOR", "EDIT_EXPENSES").putExtra("ID", expense.getId())));
                    recordsList.addView(row);
                }
            }
        });
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_records;
    }

    /**
     * ViewModelProvider scoped to this activity returns the same ExpensesViewModel across
     * configuration changes.
     */
    @Override
    public ExpensesViewModel getViewModel() {
        return new ViewModelProvider(this).get(ExpensesViewModel.class);
    }

    @Override
    public LifecycleOwner getCurrentOwner() {
        return this;
    }

    @Override
    public ErrorCallBack getErrorCallBack() {
        // Retry reruns the same list request.
        return viewModel::getExpenses;
    }
}

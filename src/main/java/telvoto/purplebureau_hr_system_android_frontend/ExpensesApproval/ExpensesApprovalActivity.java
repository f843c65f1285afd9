package telvoto.purplebureau_hr_system_android_frontend.ExpensesApproval;

import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;

import telvoto.purplebureau_hr_system_android_frontend.ExpensesApproval.ui.expensesapproval.ExpensesApprovalFragment;
import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.base.BSActivity;
import telvoto.purplebureau_hr_system_android_frontend.base.BaseViewModel;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorCallBack;

/**
 * Hosts the list of expenses waiting for the manager's approval.
 */
public class ExpensesApprovalActivity extends BSActivity<BaseViewModel> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(Settings.getLocal(LabelKeys.expenses_approval, "Expenses Approval"));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.expenses_approval_container, ExpensesApprovalFragment.newInstance()).commit();
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_expenses_approval;
    }

    @Override
    public BaseViewModel getViewModel() {
        return null;
    }

    @Override
    public LifecycleOwner getCurrentOwner() {
        return this;
    }

    @Override
    public ErrorCallBack getErrorCallBack() {
        return null;
    }
}

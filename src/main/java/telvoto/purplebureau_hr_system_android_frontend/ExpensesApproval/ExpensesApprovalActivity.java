/*
 * A titled screen whose content layout holds one container, into which the expenses-approval list
 * fragment is placed on first creation.
 */
package telvoto.purplebureau_hr_system_android_frontend.ExpensesApproval;

import android.os.Bundle;

import telvoto.purplebureau_hr_system_android_frontend.ExpensesApproval.ui.expensesapproval.ExpensesApprovalFragment;
import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.base.PlainActivity;

/**
 * Hosts the list of expenses waiting for the manager's approval.
 */
public class ExpensesApprovalActivity extends PlainActivity {

    @Override
    protected String title() {
        // Uses the localised label when one exists, otherwise the English fallback.
        return Settings.getLocal(LabelKeys.expenses_approval, "Expenses Approval");
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_expenses_approval;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a configuration change the fragment manager restores the fragment itself. Adding
        // it again here would stack a second list in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.expenses_approval_container, ExpensesApprovalFragment.newInstance()).commit();
        }
    }
}

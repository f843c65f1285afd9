// Stands where Hilt's generated base of NewExpensesCreationActivity would be; nothing is injected into that screen.
package telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.ui.expenses.activities;

import telvoto.purplebureau_hr_system_android_frontend.base.BSActivity;
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.ui.expenses.view_model.ExpensesViewModel;

/**
 * The expense form's base: BSActivity puts its layout (getContentLayout) under the toolbar and
 * holds its viewModel; currentOwner is the screen itself.
 */
public abstract class Hilt_NewExpensesCreationActivity extends BSActivity<ExpensesViewModel> {
}

package telvoto.purplebureau_hr_system_android_frontend.ExpensesApproval.ui.expensesapproval;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;

import telvoto.purplebureau_hr_system_android_frontend.ExpensesApproval.ExpensesApprovalAdapter;
import telvoto.purplebureau_hr_system_android_frontend.ExpensesApproval.ExpensesApprovalRepository;
import telvoto.purplebureau_hr_system_android_frontend.models.expenses.ExpenseData;

/**
 * The pages of expenses waiting for the manager, shown through the adapter, and the manager's
 * decisions on them. loading and isLoading are the same flag; getPage() is the last page shown.
 */
public class ExpensesApprovalViewModel extends ViewModel {
    public ExpensesApprovalRepository expensesApprovalRepository;
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isLoading = loading;
    public final MutableLiveData<Boolean> errorMessage = new MutableLiveData<>();
    private ExpensesApprovalAdapter adapter;
    private int page;
    private int totalPages;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public void setExpensesApprovalAdapter(ExpensesApprovalAdapter adapter) {
        this.adapter = adapter;
    }

    /** Page 1 replaces the shown expenses; later pages are added after them. */
    public void getExpensesToBeApproved(Context context, int page) {
        loading.setValue(true);
        compositeDisposable.add(expensesApprovalRepository.getExpensesToBeApproved(context, page)
                .doFinally(() -> loading.setValue(false))
                .subscribe(response -> {
                    this.page = page;
                    totalPages = response.getMeta().getTotalPages();
                    adapter.setItems(response.getData(), page == 1);
                }, e -> errorMessage.setValue(true)));
    }

    /** Sends the decision; the decided expense leaves the list. */
    public void decide(Context context, ExpenseData expense, boolean approve) {
        compositeDisposable.add(expensesApprovalRepository.decide(context, expense.getId(), approve ? "approved" : "rejected")
                .subscribe(response -> adapter.remove(expense), e -> errorMessage.setValue(true)));
    }

    public int getPage() {
        return page;
    }

    public int getTotalPages() {
        return totalPages;
    }

    @Override
    protected void onCleared() {
        compositeDisposable.clear();
        super.onCleared();
    }
}

/*
 * Wraps the two expense-approval server calls: one fetches a page of pending expenses, the other
 * sends a decision on one expense. Each call asks ApiClient for an ExpensesApi and runs the
 * request on the io scheduler. The answer is delivered on the Android main thread, so subscribers
 * can update views or LiveData directly.
 */
package telvoto.purplebureau_hr_system_android_frontend.ExpensesApproval;

import android.content.Context;

import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import telvoto.purplebureau_hr_system_android_frontend.data.network.ApiClient;
import telvoto.purplebureau_hr_system_android_frontend.data.network.ExpensesApi;
import telvoto.purplebureau_hr_system_android_frontend.models.expenses.ExpenseData;
import telvoto.purplebureau_hr_system_android_frontend.models.expenses.ExpensesResponse;

/**
 * The expenses waiting for the signed-in manager's decision, and the decisions.
 */
public class ExpensesApprovalRepository {

    /**
     * Nothing is sent until the returned Single is subscribed, and disposing of that subscription
     * is left to the caller.
     */
    public Single<ExpensesResponse<List<ExpenseData>>> getExpensesToBeApproved(Context context, int page) {
        return ApiClient.create(context, ExpensesApi.class).getExpensesToBeApproved(page)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** status: approved or rejected. */
    public Single<ExpensesResponse<ExpenseData>> decide(Context context, int id, String status) {
        // The status string is passed through unchecked, so the caller decides its exact spelling.
        return ApiClient.create(context, ExpensesApi.class).decide(id, status)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}

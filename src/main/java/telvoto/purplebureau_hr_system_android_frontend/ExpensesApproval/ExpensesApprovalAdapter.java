/*
 * Shows pending expenses in a RecyclerView. Each row carries approve and reject buttons that hand
 * the decision to the view model, which can then drop the decided expense with remove. Pages
 * arrive through setItems, which either replaces the list or appends to it.
 */
package telvoto.purplebureau_hr_system_android_frontend.ExpensesApproval;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import telvoto.purplebureau_hr_system_android_frontend.ExpensesApproval.ui.expensesapproval.ExpensesApprovalViewModel;
import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.models.expenses.ExpenseData;

/**
 * The expenses waiting for approval: who spent what, where and when, with approve and reject.
 */
public class ExpensesApprovalAdapter extends RecyclerView.Adapter<ExpensesApprovalAdapter.ViewHolder> {
    private final Context context;
    private final ExpensesApprovalViewModel viewModel;
    /**
     * The caller's list is stored by reference, so outside changes to it show on the next notify.
     */
    private final ArrayList<ExpenseData> items;

    public ExpensesApprovalAdapter(Context context, ExpensesApprovalViewModel viewModel, ArrayList<ExpenseData> items) {
        this.context = context;
        this.viewModel = viewModel;
        this.items = items;
    }

    /**
     * Replace true clears first, as for a first page or a refresh. False appends, as for a next
     * page, for example 10 shown plus 10 loaded gives 20.
     */
    public void setItems(List<ExpenseData> newItems, boolean replace) {
        if (replace) items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    /**
     * Finds the expense with equals. An expense not in the list, such as one removed twice, is
     * ignored instead of throwing.
     */
    public void remove(ExpenseData expense) {
        int position = items.indexOf(expense);
        if (position < 0) return;
        items.remove(position);
        // Notifying only the removed position lets the row animate out, without rebinding the
        // whole list.
        notifyItemRemoved(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_expense_approval, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ExpenseData expense = items.get(position);
        // Joins the fields into one line, for example an employee Sam with amount 120 in currency
        // USD reads "Sam: 120 USD".
        holder.title.setText(expense.getEmployee().getName() + ": " + expense.getAmount() + " " + expense.getCurrency().getName());
        holder.details.setText(expense.getPayee() + " \u00b7 " + expense.getDate() + " \u00b7 " + expense.getCategory().getName());
        // Listeners are set on every bind because holders are recycled. Each click must capture
        // the expense bound now, not the one the holder showed before.
        holder.approve.setOnClickListener(v -> viewModel.decide(context, expense, true));
        holder.reject.setOnClickListener(v -> viewModel.decide(context, expense, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the row's views once per holder, instead of on every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView details;
        final Button approve;
        final Button reject;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.record_title);
            details = view.findViewById(R.id.record_details);
            approve = view.findViewById(R.id.btn_approve);
            reject = view.findViewById(R.id.btn_reject);
            // The button labels do not depend on the expense, so they are set once when the holder
            // is created, with English fallbacks.
            approve.setText(Settings.getLocal("approve", "Approve"));
            reject.setText(Settings.getLocal("reject", "Reject"));
        }
    }
}

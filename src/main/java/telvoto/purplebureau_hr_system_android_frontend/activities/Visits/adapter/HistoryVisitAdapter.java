/*
 * Shows visit records as RecyclerView rows, each with client name, visit date, check-in and
 * check-out times and a tinted arrow, and passes a tapped row's record to the OnClickListener
 * given at construction. Rows are inflated from visit_history_item_v2, and the ViewHolder finds
 * their views through ButterKnife. The list is held by reference. setItems replaces it without
 * notifying the adapter, so the caller must call a notify method before rows redraw.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.Visits.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Localization;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.base.PurpleOneClickListener;
import telvoto.purplebureau_hr_system_android_frontend.models.visits.OpenVisitDataResponse;
import telvoto.purplebureau_hr_system_android_frontend.utils.UtilDate;

public class HistoryVisitAdapter extends RecyclerView.Adapter<HistoryVisitAdapter.ViewHolder> {
    /**
     * May be null; getItemCount then reports zero rows, so onBindViewHolder is never reached.
     */
    List<OpenVisitDataResponse> items;
    OnClickListener onClickListener;
    Context context;

    public HistoryVisitAdapter(Context context,
            List<OpenVisitDataResponse> items,
            OnClickListener onClickListener) {
        this.context = context;
        this.items = items;
        this.onClickListener = onClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView add the row itself while the
        // parent's layout params still apply.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.visit_history_item_v2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Every item must have non-null attributes. Only the visit date and its start and end, and
        // the client name, may be null, and then those texts are emptied so a reused row keeps
        // nothing of the visit it showed before.
        UtilDate utilDate = new UtilDate();
        if (items.get(position).getAttributes().getVisitDate() != null
                && items.get(position).getAttributes().getVisitDate().getStartDate() != null) {

            // The text is label, colon, time, so a label of "Check in" with a start time shown as
            // 09:30 gives "Check in: 09:30". The date also comes from the start date, so a visit
            // with no start shows no date even if it has an end.
            holder.historySignIn.setText(String.format("%s: %s", Settings.getLocal(LabelKeys.check_in, "check in"), utilDate
                    .getTimeInDeviceFormat(items.get(position)
                            .getAttributes().getVisitDate().getStartDate())));

            holder.historyDate.setText(utilDate.getDateInDeviceFormat(items.get(position).getAttributes().getVisitDate().getStartDate()));
        } else {
            holder.historySignIn.setText("");
            holder.historyDate.setText("");
        }

        if (items.get(position).getAttributes().getVisitDate() != null
                && items.get(position).getAttributes().getVisitDate().getEndDate() != null) {
            holder.historySignOut.setText(String.format("%s: %s", Settings.getLocal(LabelKeys.check_out, "check out"), utilDate
                    .getTimeInDeviceFormat(items.get(position)
                            .getAttributes().getVisitDate().getEndDate())));
        } else {
            holder.historySignOut.setText("");
        }

        if (items.get(position).getAttributes().getClientName() != null) {
            holder.historyTitle.setText(items.get(position).getAttributes().getClientName());
        } else {
            holder.historyTitle.setText("");
        }

        // The listener is replaced on every bind and captures this bind's position;
        // items.get(position) runs when the tap happens.
        holder.itemView.setOnClickListener(new PurpleOneClickListener() {
            @Override
            public void onSingleClick(View v) {
                onClickListener.onClick(items.get(position));
            }
        });
        // Mirrors the arrow for Arabic by rotating it 180 degrees.
        if (Localization.getLanguage(context).equalsIgnoreCase("ar")) {
            holder.arrowContact.setRotation(180);
        }

        // Color.parseColor throws IllegalArgumentException if the configured header colour is not
        // a parseable colour string, and the bind then fails.
        ViewCompat.setBackgroundTintList(holder.arrowContact,
                ColorStateList.valueOf(
                        Color.parseColor(Settings.getApperance()
                                .getMobileHeaderColor())));

    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    public void setItems(List<OpenVisitDataResponse> items) {
        this.items = items;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_history_item_title)
        TextView historyTitle;
        @BindView(R.id.tv_history_item_date)
        TextView historyDate;
        @BindView(R.id.tv_history_item_sign_in)
        TextView historySignIn;
        @BindView(R.id.tv_history_item_sign_out)
        TextView historySignOut;
        @BindView(R.id.hor_view)
        View horView;
        @BindView(R.id.arrowcontact)
        ImageView arrowContact;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Called on a row tap with the visit record for that row.
     */
    public interface OnClickListener {
        void onClick(OpenVisitDataResponse item);
    }
}

/*
 * Renders one user's time sheet entries in a RecyclerView and trails them with an optional loading
 * row. The list holds entries plus null markers, and a null is the loading row: addLoading and
 * removeLoading push and pop it, while the other mutators edit entries by index and notify the
 * view. Each bound row sends its button taps to one OnClickListener, with the row's position at
 * the moment of the tap. Only addItems and clear change the list without notifying, so callers
 * must refresh the view themselves after them.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.TimeSheet.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.models.TimeSheetModels.TimeSheetItem;
import telvoto.purplebureau_hr_system_android_frontend.utils.UtilDate;

/**
 * Time sheet rows: task type, project, date, start and end; start, end, edit and delete actions
 * (hidden when readOnly), a tap views the entry. A null item is the loading row at the end.
 */
public class TimeSheetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Callbacks for a row's actions; index is the row's adapter position when tapped, so it still
     * matches after rows above it were inserted or removed.
     */
    public interface OnClickListener {
        void onClickStart(TimeSheetItem item, int index);

        void onClickEnd(TimeSheetItem item, int index);

        void onClickView(TimeSheetItem item, int index);

        void onClickEdit(TimeSheetItem item, int index);

        void onClickDelete(TimeSheetItem item, int index);
    }

    /**
     * Entries in display order; a null element is the loading row, never a real entry.
     */
    private final List<TimeSheetItem> items = new ArrayList<>();
    /**
     * Must be set before any row is tapped, since every click handler calls it without a null
     * check.
     */
    private OnClickListener listener;
    /** Another employee's time sheet: only viewing. */
    public boolean readOnly;

    /**
     * A null list gives an empty adapter, because addItems skips null.
     */
    public TimeSheetAdapter(List<TimeSheetItem> items) {
        addItems(items);
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends a null so getItemViewType reports the progress row at the end.
     */
    public void addLoading() {
        items.add(null);
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Removes only a trailing null, so calling it when no loading row is shown, or on an empty
     * list, does nothing.
     */
    public void removeLoading() {
        int last = items.size() - 1;
        if (last >= 0 && items.get(last) == null) {
            items.remove(last);
            notifyItemRemoved(last);
        }
    }

    /**
     * Sends no notification; the caller must refresh the view after it.
     */
    public void clear() {
        items.clear();
    }

    /**
     * Appends without notifying the view; a caller such as the employee time sheet calls
     * notifyDataSetChanged afterwards.
     */
    public void addItems(List<TimeSheetItem> list) {
        if (list != null) items.addAll(list);
    }

    public void addItem(int index, TimeSheetItem item) {
        items.add(index, item);
        notifyItemInserted(index);
    }

    public void setItem(int index, TimeSheetItem item) {
        items.set(index, item);
        notifyItemChanged(index);
    }

    public void deleteItem(int index) {
        items.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the loading row (null element) and 0 is an entry; onCreateViewHolder relies on
        // these same two values.
        return items.get(position) == null ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The loading row is a bare ProgressBar; the empty braces are needed because
        // RecyclerView.ViewHolder is abstract.
        if (viewType == 1) return new RecyclerView.ViewHolder(new ProgressBar(parent.getContext())) {
        };
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_time_sheet, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TimeSheetItem item = items.get(position);
        // The loading row has nothing to bind.
        if (item == null) return;
        Holder h = (Holder) viewHolder;
        TimeSheetItem.Data data = item.getData();
        UtilDate utilDate = new UtilDate();
        h.taskType.setText(data.getTaskTypeName());
        h.project.setText(data.getProjectName());
        h.date.setText(utilDate.getDateInDeviceFormat(data.getDate()));
        h.start.setText(time(utilDate, data.getTimeFrom()));
        h.end.setText(time(utilDate, data.getTimeTo()));
        // readOnly is read on every bind, so after changing it the rows must be rebound before the
        // buttons hide or show.
        for (View action : new View[]{h.btnStart, h.btnEnd, h.btnEdit, h.btnDelete}) {
            action.setVisibility(readOnly ? View.GONE : View.VISIBLE);
        }
        h.btnStart.setOnClickListener(v -> listener.onClickStart(item, h.getAdapterPosition()));
        h.btnEnd.setOnClickListener(v -> listener.onClickEnd(item, h.getAdapterPosition()));
        h.btnEdit.setOnClickListener(v -> listener.onClickEdit(item, h.getAdapterPosition()));
        h.btnDelete.setOnClickListener(v -> listener.onClickDelete(item, h.getAdapterPosition()));
        h.itemView.setOnClickListener(v -> listener.onClickView(item, h.getAdapterPosition()));
    }

    /**
     * A null or empty stamp shows the localized "not_set" text, falling back to "--:--"; any other
     * stamp is formatted by UtilDate.
     */
    private static String time(UtilDate utilDate, String stamp) {
        return stamp == null || stamp.isEmpty() ? Settings.getLocal("not_set", "--:--") : utilDate.getTimeInDeviceFormat(stamp);
    }

    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_task_type)
        TextView taskType;
        @BindView(R.id.txt_project)
        TextView project;
        @BindView(R.id.txt_date)
        TextView date;
        @BindView(R.id.txt_start)
        TextView start;
        @BindView(R.id.txt_end)
        TextView end;
        @BindView(R.id.btn_start)
        View btnStart;
        @BindView(R.id.btn_end)
        View btnEnd;
        @BindView(R.id.btn_edit)
        View btnEdit;
        @BindView(R.id.btn_delete)
        View btnDelete;

        Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

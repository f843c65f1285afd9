/*
 * Shows attendance entries as rows of day, check-in time, check-out time and hours worked. Times
 * go through UtilDate's device time format, and a missing time shows as "--:--". Holder looks up
 * the four text views once when a row is inflated, so binding only sets their text.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.MyInformation.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.models.MyInformation.AttendanceItem;
import telvoto.purplebureau_hr_system_android_frontend.utils.UtilDate;

/**
 * One row per day of the week: the day, check-in and check-out times and the hours worked.
 */
public class AttendanceAdapter extends RecyclerView.Adapter<AttendanceAdapter.Holder> {
    private final Context context;
    private final List<AttendanceItem> items;

    public AttendanceAdapter(Context context, List<AttendanceItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_attendance, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        AttendanceItem item = items.get(position);
        UtilDate utilDate = new UtilDate();
        holder.day.setText(item.getDay());
        // A null check-in is shown as "--:--" rather than passed to the formatter; check-out on
        // the next line is handled the same way.
        holder.checkIn.setText(item.getCheck_in() == null ? "--:--" : utilDate.getTimeInDeviceFormat(item.getCheck_in()));
        holder.checkOut.setText(item.getCheck_out() == null ? "--:--" : utilDate.getTimeInDeviceFormat(item.getCheck_out()));
        holder.hours.setText(item.getWorking_hours());
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return items == null ? 0 : items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        /**
         * Found with findViewById in the constructor so each bind reuses them instead of searching
         * the row again.
         */
        final TextView day, checkIn, checkOut, hours;

        Holder(View view) {
            super(view);
            day = view.findViewById(R.id.TV_day);
            checkIn = view.findViewById(R.id.TV_check_in);
            checkOut = view.findViewById(R.id.TV_check_out);
            hours = view.findViewById(R.id.TV_hours);
        }
    }
}

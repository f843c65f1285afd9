/*
 * Binds home-page bottom-list models to rows showing each item's name, plus a day and time cut by
 * position from its planned start string. Either constructor only keeps the list it is given. The
 * adapter reads that list live and never copies or changes it, so callers must notify after
 * changing it. Each bind reads the mobile button colour from the appearance settings and uses it
 * for the time text and both connector lines.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.models.Main2Model;

/**
 * The home screen's bottom list: today's visits or the calendar events, each with its name, day
 * and start time, joined by a line in the button colour.
 */
public class BottomListTempAdapter extends RecyclerView.Adapter<BottomListTempAdapter.ViewHolder> {
    /**
     * The wildcard type lets the visit list and the generic list share one field; the field is
     * only read.
     */
    private final List<? extends Main2Model.HomePageBottomListModel> items;

    public BottomListTempAdapter(List<Main2Model.Visit> visits) {
        items = visits;
    }

    public BottomListTempAdapter(Context context, List<Main2Model.HomePageBottomListModel> events) {
        items = events;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_page_bottom_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Main2Model.HomePageBottomListModel item = items.get(position);
        // A null start becomes an empty string, so the length checks below need no null test.
        String start = item.getPlannedStartDate() == null ? "" : item.getPlannedStartDate();
        int color = Color.parseColor(Settings.getApperance().getMobileButtonColor());
        holder.title.setText(item.getName());
        // For a start shaped like yyyy-MM-dd HH:mm, the first ten characters are the day. Strings
        // shorter than ten are shown whole.
        holder.day.setText(start.length() >= 10 ? start.substring(0, 10) : start);
        // Characters 11 to 15 hold the hour and minute. Strings under 16 characters get a blank
        // time.
        holder.time.setText(start.length() >= 16 ? start.substring(11, 16) : "");
        holder.time.setTextColor(color);
        holder.topLine.setBackgroundColor(color);
        holder.bottomLine.setBackgroundColor(color);
        holder.topLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        // The first row hides its top line and the last row hides its bottom line, so a single row
        // shows neither. Both are set on every bind because holders are reused.
        holder.bottomLine.setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView day;
        final TextView time;
        final View topLine;
        final View bottomLine;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title_of_item);
            day = itemView.findViewById(R.id.textview_from);
            time = itemView.findViewById(R.id.textview_to);
            topLine = itemView.findViewById(R.id.topline);
            bottomLine = itemView.findViewById(R.id.botline);
        }
    }
}

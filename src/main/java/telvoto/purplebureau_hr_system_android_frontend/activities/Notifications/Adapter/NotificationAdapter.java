/*
 * Fills a vertical list of notification rows from a caller-owned list of notification entries and
 * reports taps back through OnClickListener. onCreateViewHolder inflates the row layout and the
 * ViewHolder binds its views. onBindViewHolder then writes the title, message, formatted date, a
 * "From" line and an image for the entry at that position. The adapter keeps the list reference
 * passed in, not a copy, so changes the caller makes to it show after a notify call, and clear
 * empties that same list.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.Notifications.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.Singletone.UserData;
import telvoto.purplebureau_hr_system_android_frontend.base.PurpleOneClickListener;
import telvoto.purplebureau_hr_system_android_frontend.models.notifications.NotificationAttributes;
import telvoto.purplebureau_hr_system_android_frontend.models.notifications.NotificationsListResponse;
import telvoto.purplebureau_hr_system_android_frontend.utils.UtilDate;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    Context context;
    /**
     * Shared with the caller; getItemCount reads its size directly, so it must not be null while
     * the adapter is attached.
     */
    ArrayList<NotificationsListResponse.NotificationListData> items;
    OnClickListener listener;

    public NotificationAdapter(Context context, ArrayList<NotificationsListResponse.NotificationListData> items, OnClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }


    @NonNull
    @Override
    public NotificationAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing the parent still
        // lets the row's layout params resolve against it.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notification_item, viewGroup, false);
        return new NotificationAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationAdapter.ViewHolder viewHolder, final int position) {

        viewHolder.TV_notification_title.setText(
                items.get(position)
                        .getNotificationAttributes()
                        .getTitle());
        viewHolder.TV_notification_description.setText(
                items.get(position)
                        .getNotificationAttributes()
                        .getMessage());

        // If the date fails to format, the stack trace is printed and the row shows no date.
        try {
            UtilDate date = new UtilDate();
            viewHolder.TV_notification_date.setText(date.getDateInDeviceFormat(
                    items.get(position)
                            .getNotificationAttributes()
                            .getCreatedAt()));
        } catch (Exception e) {
            e.printStackTrace();
            viewHolder.TV_notification_date.setText("");
        }

        // A row counts as sent by an employee only when both the employee data and its id are
        // present; otherwise it is shown as an automatic notification with the company header
        // logo.
        if(items.get(position)
                .getNotificationAttributes()
                .getEmployeeData() != null && items.get(position)
                .getNotificationAttributes()
                .getEmployeeData().getId() != null) {
            viewHolder.TV_user_name.setText(String.format("%s: %s", Settings.getLocal(LabelKeys.from, "From"), items.get(position)
                    .getNotificationAttributes()
                    .getEmployeeData()
                    .getFullName()));
            // The avatar path is appended to the URL header, and the anon drawable shows while
            // loading and if the load fails.
            Settings.getInstance(context)
                    .load(Settings.getUrlHeader(context) + items.get(position)
                            .getNotificationAttributes()
                            .getEmployeeData().getAvatarMobile())
                    .placeholder(R.drawable.anon)
                    .error(R.drawable.anon)
                    .into(viewHolder.IM_user_image);
        } else {
            // The company held in UserData must be set here, since getHeaderLogo is read without a
            // null check.
            String userImage = String.format("%s%s", Settings.getUrlHeader(context), UserData.getInstance().company.getHeaderLogo());
            viewHolder.TV_user_name.setText(String.format("%s: %s", Settings.getLocal(LabelKeys.from, "From"), Settings.getLocal(LabelKeys.automatic_notifications, "Automatic notification")));
            Settings.getInstance(context)
                    .load(userImage)
                    .placeholder(R.drawable.anon)
                    .error(R.drawable.anon)
                    .into(viewHolder.IM_user_image);
        }

        // A listener is set on every bind because recycled row views are reused for other
        // positions; the tap arrives through onSingleClick.
        viewHolder.itemView.setOnClickListener(new PurpleOneClickListener() {
            @Override
            public void onSingleClick(View v) {
                listener.onClick(items.get(position).getNotificationAttributes());
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Row holder whose annotated fields are filled by ButterKnife.bind in its constructor, through
     * NotificationAdapter$ViewHolder_ViewBinding.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.IM_user_image)
        ImageView IM_user_image;
        @BindView(R.id.TV_notification_date)
        TextView TV_notification_date;
        @BindView(R.id.TV_notification_title)
        TextView TV_notification_title;
        @BindView(R.id.TV_notification_description)
        TextView TV_notification_description;
        @BindView(R.id.TV_user_name)
        TextView TV_user_name;

        public ViewHolder(@NonNull View item) {
            super(item);
            ButterKnife.bind(this, item);
        }
    }


    /**
     * Empties the shared list in place, so the caller's own reference becomes empty too, then
     * redraws; a null list is left alone.
     */
    public void clear() {
        if (items == null)
            return;
        items.clear();
        notifyDataSetChanged();
    }


    /**
     * Implemented by the screen that hosts the list; it receives the tapped row's notification
     * attributes rather than its position.
     */
    public interface OnClickListener {
        public void onClick(NotificationAttributes notification);
    }
}

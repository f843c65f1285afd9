/*
 * Gson model of a notification page: the JSON data array becomes a list of entries, and each entry
 * wraps its attributes object as a NotificationAttributes.
 */
package telvoto.purplebureau_hr_system_android_frontend.models.notifications;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of the employee's notifications.
 */
public class NotificationsListResponse {
    @SerializedName("data")
    private List<NotificationListData> notificationListData;

    public List<NotificationListData> getNotificationListData() {
        return notificationListData;
    }

    public static class NotificationListData {
        private int id;
        /**
         * The entry's attributes object, or null if the JSON omits it.
         */
        @SerializedName("attributes")
        private NotificationAttributes notificationAttributes;

        public NotificationAttributes getNotificationAttributes() {
            return notificationAttributes;
        }
    }
}

/*
 * Gson model of one notification's attributes: the JSON keys created_at and employee_data map onto
 * camel-case fields, and the nested EmployeeData holds the sender. Both classes are Serializable,
 * so a whole notification can be put into an Intent or Bundle.
 */
package telvoto.purplebureau_hr_system_android_frontend.models.notifications;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One notification: its title, message, creation time and sender (none for automatic ones).
 */
public class NotificationAttributes implements Serializable {
    private String title;
    private String message;
    /**
     * Kept as the server's text; nothing here parses it into a date.
     */
    @SerializedName("created_at")
    private String createdAt;
    /**
     * Callers must check for null before reading the sender's name or avatar.
     */
    @SerializedName("employee_data")
    private EmployeeData employeeData;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public EmployeeData getEmployeeData() {
        return employeeData;
    }

    public static class EmployeeData implements Serializable {
        private Integer id;
        @SerializedName("full_name")
        private String fullName;
        @SerializedName("avatar_mobile")
        private String avatarMobile;

        public Integer getId() {
            return id;
        }

        public String getFullName() {
            return fullName;
        }

        public String getAvatarMobile() {
            return avatarMobile;
        }
    }
}

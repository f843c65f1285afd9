/*
 * Gson maps a response shaped data → attributes into the nested Data and Attributes objects.
 * Reading a value therefore takes getData().getAttributes(), and either level is null if its key
 * is missing. Attributes holds the current time, check-in, check-out, day, week and month totals,
 * break and working durations, and the last action. All are strings mapped from snake_case keys.
 */
package telvoto.purplebureau_hr_system_android_frontend.models.MyInformation;

import com.google.gson.annotations.SerializedName;

/**
 * The employee's current (or last) working session as the server computes it from the posted
 * check in/out and break actions, with the server's current time.
 */
public class WorkingHoursResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private Attributes attributes;

        public Attributes getAttributes() {
            return attributes;
        }
    }

    /**
     * Attributes is declared beside Data, not inside it, but in the JSON it is reached only
     * through Data.
     */
    public static class Attributes {
        /**
         * The server's time when it answered. It lets elapsed time be measured against the server
         * clock rather than the device clock.
         */
        @SerializedName("current_time")
        private String currentTime;
        @SerializedName("check_in")
        private String checkIn;
        @SerializedName("check_out")
        private String checkOut;
        private String day;
        @SerializedName("current_week_working_hours")
        private String currentWeekWorkingHours;
        @SerializedName("current_month_working_hours")
        private String currentMonthWorkingHours;
        /**
         * The break and working durations arrive as strings already computed by the server; no
         * arithmetic is done here.
         */
        @SerializedName("break_duration")
        private String breakDuration;
        @SerializedName("working_duration")
        private String workingDuration;
        /**
         * Mapped from last_action and kept as the raw text the server sends.
         */
        @SerializedName("last_action")
        private String lastAction;

        public String getCurrentTime() {
            return currentTime;
        }

        public String getCheckIn() {
            return checkIn;
        }

        public String getCheckOut() {
            return checkOut;
        }

        public String getDay() {
            return day;
        }

        public String getCurrentWeekWorkingHours() {
            return currentWeekWorkingHours;
        }

        public String getCurrentMonthWorkingHours() {
            return currentMonthWorkingHours;
        }

        public String getBreakDuration() {
            return breakDuration;
        }

        public String getWorkingDuration() {
            return workingDuration;
        }

        public String getLastAction() {
            return lastAction;
        }
    }
}

/*
 * Each time-sheet entry holds an id plus a Serializable Data object. Data carries the task type,
 * project, date, from and to times, duration, billable flag and description. The copy constructor
 * clones Data through a Gson round trip, so edits to the copy leave the source untouched. Setters
 * on Data let the date, times, duration, billable flag and description change. The task type and
 * project names stay as parsed.
 */
package telvoto.purplebureau_hr_system_android_frontend.models.TimeSheetModels;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of a time sheet. Times are "yyyy-MM-dd'T'HH:mm:ss.SSSZ" (empty before the task
 * starts or ends), the date is "yyyy-MM-dd'T'00:00:00.000" and the duration is in hours.
 */
public class TimeSheetItem implements Serializable {
    private int id;
    private Data data;

    /** A copy whose data can change without changing the original's. */
    public TimeSheetItem(TimeSheetItem item) {
        // Writing item.data to JSON and reading it back builds a new Data with equal values; the
        // same @SerializedName keys are used in both directions. If item.data is null, toJson
        // yields "null" and fromJson returns null, so the copy's data is null too. A null item
        // throws NullPointerException.
        Gson gson = new Gson();
        id = item.id;
        data = gson.fromJson(gson.toJson(item.data), Data.class);
    }

    public int getId() {
        return id;
    }

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        @SerializedName("task_type_name")
        private String taskTypeName;
        @SerializedName("project_name")
        private String projectName;
        private String date;
        @SerializedName("time_from")
        private String timeFrom;
        @SerializedName("time_to")
        private String timeTo;
        /**
         * Hours as a double, for example 1.5 for 90 minutes. It is stored apart from timeFrom and
         * timeTo, so changing one does not update the others.
         */
        private double duration;
        /**
         * The billable flag is text, not a boolean, so callers compare its string value.
         */
        @SerializedName("is_billable")
        private String isBillable;
        private String description;

        public String getTaskTypeName() {
            return taskTypeName;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getTimeFrom() {
            return timeFrom;
        }

        public void setTimeFrom(String timeFrom) {
            this.timeFrom = timeFrom;
        }

        public String getTimeTo() {
            return timeTo;
        }

        public void setTimeTo(String timeTo) {
            this.timeTo = timeTo;
        }

        public double getDuration() {
            return duration;
        }

        public void setDuration(double duration) {
            this.duration = duration;
        }

        public String getIsBillable() {
            return isBillable;
        }

        public void setIsBillable(String isBillable) {
            this.isBillable = isBillable;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}

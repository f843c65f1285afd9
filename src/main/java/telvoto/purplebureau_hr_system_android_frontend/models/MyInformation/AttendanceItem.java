/*
 * A read-only record of one attendance day: check-in, check-out and hours worked, plus the running
 * week and month totals, all kept as the strings received.
 */
package telvoto.purplebureau_hr_system_android_frontend.models.MyInformation;

/**
 * One day of attendance, with the week's and the month's hours up to that day.
 */
public class AttendanceItem {
    private String day;
    private String check_in;
    private String check_out;
    /**
     * All hours are strings rather than numbers, so any sum, comparison or sort needs parsing
     * first.
     */
    private String working_hours;
    private String current_week_working_hours;
    private String current_month_working_hours;

    public String getDay() {
        return day;
    }

    public String getCheck_in() {
        return check_in;
    }

    public String getCheck_out() {
        return check_out;
    }

    public String getWorking_hours() {
        return working_hours;
    }

    public String getCurrent_week_working_hours() {
        return current_week_working_hours;
    }

    public String getCurrent_month_working_hours() {
        return current_month_working_hours;
    }
}

package telvoto.purplebureau_hr_system_android_frontend.models.MyInformation;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Whether the employee is out (last action check out, or none) and the hours worked this week and
 * this month.
 */
public class LastSigninout implements Serializable {
    @SerializedName("is_out")
    private Boolean isOut;
    @SerializedName("current_month_working_hours")
    private String currentMonthWorkingHours;
    @SerializedName("current_week_working_hours")
    private String currentWeekWorkingHours;

    public Boolean getIsOut() {
        return isOut;
    }

    public String getCurrentMonthWorkingHours() {
        return currentMonthWorkingHours;
    }

    public String getCurrentWeekWorkingHours() {
        return currentWeekWorkingHours;
    }
}

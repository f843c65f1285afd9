package telvoto.purplebureau_hr_system_android_frontend.models.MyInformation;

import java.util.List;

/**
 * The days of one week on which the employee checked in.
 */
public class AttendanceResponse {
    private List<AttendanceItem> data;

    public List<AttendanceItem> getData() {
        return data;
    }
}

package telvoto.purplebureau_hr_system_android_frontend.models;

/**
 * An alarm type or severity that alarms may carry; the list is kept in the preferences as JSON.
 */
public class AlarmTypesResponse {
    private int id;
    private String name;
}

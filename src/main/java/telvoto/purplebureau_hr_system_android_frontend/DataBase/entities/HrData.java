/*
 * Holds a contact person's id, name, work email, mobile and avatar. DirectManagerData reuses it,
 * so a change here changes both records.
 */
package telvoto.purplebureau_hr_system_android_frontend.DataBase.entities;

import com.google.gson.annotations.SerializedName;

/**
 * The employee's HR officer, with the ways to reach them.
 */
public class HrData {
    private int id;
    private String name;
    /**
     * Renamed from the snake_case JSON keys. Any missing key leaves its field null.
     */
    @SerializedName("contact_work_email")
    private String contactWorkEmail;
    @SerializedName("contact_work_mobile")
    private String contactWorkMobile;
    private String avatar;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContactWorkEmail() {
        return contactWorkEmail;
    }

    public String getContactWorkMobile() {
        return contactWorkMobile;
    }

    public String getAvatar() {
        return avatar;
    }
}

/*
 * Holds the server's edit permissions for each field of the employee's own profile, read with Gson
 * from accessibility_* keys. Each flag is a primitive boolean, so a key the server omits reads as
 * false and that field counts as not editable. Avatar, Twitter, LinkedIn, Facebook, work mobile
 * and work email each have a flag here and a matching setter in UpdateProfileRequestEmployee.
 */
package telvoto.purplebureau_hr_system_android_frontend.models.employees.details;

import com.google.gson.annotations.SerializedName;

/**
 * Which of an employee's profile fields the employee may edit.
 */
public class EditAccessKeys {
    @SerializedName("accessibility_avatar")
    private boolean accessibilityAvatar;
    @SerializedName("accessibility_twitter")
    private boolean accessibilityTwitter;
    @SerializedName("accessibility_linked_in")
    private boolean accessibilityLinkedIn;
    @SerializedName("accessibility_facebook")
    private boolean accessibilityFacebook;
    @SerializedName("accessibility_contact_work_mobile")
    private boolean accessibilityContactWorkMobile;
    @SerializedName("accessibility_contact_home_phone")
    private boolean accessibilityContactHomePhone;
    @SerializedName("accessibility_contact_work_email")
    private boolean accessibilityContactWorkEmail;

    public boolean getAccessibilityAvatar() {
        return accessibilityAvatar;
    }

    public boolean getAccessibilityTwitter() {
        return accessibilityTwitter;
    }

    public boolean getAccessibilityLinkedIn() {
        return accessibilityLinkedIn;
    }

    public boolean getAccessibilityFacebook() {
        return accessibilityFacebook;
    }

    public boolean getAccessibilityContactWorkMobile() {
        return accessibilityContactWorkMobile;
    }

    public boolean getAccessibilityContactHomePhone() {
        return accessibilityContactHomePhone;
    }

    public boolean getAccessibilityContactWorkEmail() {
        return accessibilityContactWorkEmail;
    }
}

/*
 * Collects the profile fields the employee changed; the object is wrapped in UpdateProfileRequest
 * and serialized by Gson under the snake_case field names. Each setter only stores its value. A
 * field left unset stays null, and a default Gson leaves it out of the JSON.
 */
package telvoto.purplebureau_hr_system_android_frontend.models.employee_profile;

/**
 * The contacts an employee edits on the profile, and a new avatar as a data URI.
 */
public class UpdateProfileRequestEmployee {
    private String contact_work_mobile;
    private String contact_work_email;
    private String contact_work_phone;
    private String contact_facebook_account;
    private String contact_linked_in_account;
    private String contact_twitter_account;
    private String avatar;

    public void setContact_work_mobile(String contact_work_mobile) {
        this.contact_work_mobile = contact_work_mobile;
    }

    public void setContact_work_email(String contact_work_email) {
        this.contact_work_email = contact_work_email;
    }

    public void setContact_work_phone(String contact_work_phone) {
        this.contact_work_phone = contact_work_phone;
    }

    public void setContact_facebook_account(String contact_facebook_account) {
        this.contact_facebook_account = contact_facebook_account;
    }

    public void setContact_linked_in_account(String contact_linked_in_account) {
        this.contact_linked_in_account = contact_linked_in_account;
    }

    public void setContact_twitter_account(String contact_twitter_account) {
        this.contact_twitter_account = contact_twitter_account;
    }

    /**
     * The request sends the image under the key avatar, while UpdateProfileResponse returns the
     * stored image under avatar_mobile, so the two sides do not share a field name.
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}

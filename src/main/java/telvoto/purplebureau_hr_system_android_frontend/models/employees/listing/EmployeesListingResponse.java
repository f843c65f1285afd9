/*
 * Models a page of the employee directory as Gson reads it. data holds records made of an id and
 * an Attributes object with the person's name, job, managers, contacts, visibility flags and last
 * sign-in state. The nested classes implement Serializable, so a single EmployeesResponseData can
 * be put in an Intent or Bundle and read back whole. The outer response does not implement it, so
 * only individual entries can travel that way. @SerializedName maps the snake_case keys so the
 * Java fields can use camelCase.
 */
package telvoto.purplebureau_hr_system_android_frontend.models.employees.listing;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the employees directory: each employee as an id and its attributes.
 */
public class EmployeesListingResponse {
    private List<EmployeesResponseData> data;

    public List<EmployeesResponseData> getData() {
        return data;
    }

    /**
     * Serialization works only because Attributes, ShowAccessKeys and LastSignInOut are
     * Serializable too. A non-null field of a non-serializable type added here or below would make
     * Java serialization throw NotSerializableException.
     */
    public static class EmployeesResponseData implements Serializable {
        /**
         * Kept as a String rather than an int; Gson accepts either a JSON number or a JSON string
         * for it.
         */
        private String id;
        private Attributes attributes;

        public String getId() {
            return id;
        }

        public Attributes getAttributes() {
            return attributes;
        }
    }

    public static class Attributes implements Serializable {
        @SerializedName("show_access_keys")
        private ShowAccessKeys showAccessKeys;
        @SerializedName("avatar_mobile")
        private String avatarMobile;
        @SerializedName("full_name")
        private String fullName;
        /**
         * job_job is the key as the server names it, and the field keeps the same wording.
         */
        @SerializedName("job_job")
        private String jobJob;
        @SerializedName("job_branch")
        private String jobBranch;
        @SerializedName("job_department")
        private String jobDepartment;
        @SerializedName("direct_manager_name")
        private String directManagerName;
        @SerializedName("hr_name")
        private String hrName;
        @SerializedName("contact_work_mobile")
        private String contactWorkMobile;
        @SerializedName("contact_work_email")
        private String contactWorkEmail;
        @SerializedName("contact_facebook_account")
        private String contactFacebookAccount;
        @SerializedName("contact_twitter_account")
        private String contactTwitterAccount;
        @SerializedName("contact_linked_in_account")
        private String contactLinkedInAccount;
        /**
         * An object rather than a flag, so either this object or its isOut can be null.
         */
        @SerializedName("last_sign_in_out")
        private LastSignInOut lastSignInOut;

        public ShowAccessKeys getShowAccessKeys() {
            return showAccessKeys;
        }

        public String getAvatarMobile() {
            return avatarMobile;
        }

        public String getFullName() {
            return fullName;
        }

        public String getJobJob() {
            return jobJob;
        }

        public String getJobBranch() {
            return jobBranch;
        }

        public String getJobDepartment() {
            return jobDepartment;
        }

        public String getDirectManagerName() {
            return directManagerName;
        }

        public String getHrName() {
            return hrName;
        }

        public String getContactWorkMobile() {
            return contactWorkMobile;
        }

        public String getContactWorkEmail() {
            return contactWorkEmail;
        }

        public String getContactFacebookAccount() {
            return contactFacebookAccount;
        }

        public String getContactTwitterAccount() {
            return contactTwitterAccount;
        }

        public String getContactLinkedInAccount() {
            return contactLinkedInAccount;
        }

        public LastSignInOut getLastSignInOut() {
            return lastSignInOut;
        }
    }

    /** What the employee lets others see; a null flag counts as hidden. */
    public static class ShowAccessKeys implements Serializable {
        /**
         * A boxed Boolean rather than a boolean, so a missing key stays null instead of false.
         * Test it with Boolean.TRUE.equals(...), because unboxing a null throws
         * NullPointerException.
         */
        @SerializedName("show_avatar")
        private Boolean showAvatar;
        @SerializedName("show_contact_work_mobile")
        private Boolean showContactWorkMobile;
        @SerializedName("show_contact_work_email")
        private Boolean showContactWorkEmail;
        @SerializedName("show_facebook")
        private Boolean showFacebook;
        @SerializedName("show_twitter")
        private Boolean showTwitter;
        @SerializedName("show_linked_in")
        private Boolean showLinkedIn;

        public Boolean getShowAvatar() {
            return showAvatar;
        }

        public Boolean getShowContactWorkMobile() {
            return showContactWorkMobile;
        }

        public Boolean getShowContactWorkEmail() {
            return showContactWorkEmail;
        }

        public Boolean getShowFacebook() {
            return showFacebook;
        }

        public Boolean getShowTwitter() {
            return showTwitter;
        }

        public Boolean getShowLinkedIn() {
            return showLinkedIn;
        }
    }

    public static class LastSignInOut implements Serializable {
        /**
         * Also boxed, so it is null when the key was absent, and unboxing it then throws
         * NullPointerException. Test for null first.
         */
        @SerializedName("is_out")
        private Boolean isOut;

        public Boolean getIsOut() {
            return isOut;
        }
    }
}

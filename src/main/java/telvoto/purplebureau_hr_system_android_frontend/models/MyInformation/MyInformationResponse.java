/*
 * Gson maps the signed-in employee's data into five parts: the employee profile, the last sign
 * in/out, the last salary, and the HR and manager access settings. The response and every nested
 * type it holds implement Serializable, including Document, LastSigninout and LastSalary. This
 * lets the whole object travel in one Intent extra or Bundle. Adding a field of a non-serializable
 * type would make Java serialization of the response throw NotSerializableException. Only the
 * avatar and the contact fields of Employee can change after parsing.
 */
package telvoto.purplebureau_hr_system_android_frontend.models.MyInformation;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in employee's information: profile, documents, last sign in/out, last salary and
 * which ways of reaching the HR officer and the manager may be shown.
 */
public class MyInformationResponse implements Serializable {
    /**
     * The profile of the signed-in employee. It is null when the employee key is absent.
     */
    private Employee employee;
    /**
     * Whether the employee is out, plus the week and month hours, mapped from last_signinout.
     */
    @SerializedName("last_signinout")
    private LastSigninout lastSigninout;
    /**
     * The last salary's amounts, mapped from last_salary.
     */
    @SerializedName("last_salary")
    private LastSalary lastSalary;
    @SerializedName("hr_data_access_settings")
    private HrDataAccessSettings hrDataAccessSettings;
    @SerializedName("manager_data_access_settings")
    private ManagerDataAccessSettings managerDataAccessSettings;

    public Employee getEmployee() {
        return employee;
    }

    public LastSigninout getLastSigninout() {
        return lastSigninout;
    }

    public LastSalary getLastSalary() {
        return lastSalary;
    }

    public HrDataAccessSettings getHrDataAccessSettings() {
        return hrDataAccessSettings;
    }

    public ManagerDataAccessSettings getManagerDataAccessSettings() {
        return managerDataAccessSettings;
    }

    public static class Employee implements Serializable {
        private int id;
        private String avatar;
        @SerializedName("full_name")
        private String fullName;
        private String branch;
        private String job;
        private String mobile;
        private String landline;
        private String email;
        private String facebook;
        private String twitter;
        private String linkedin;
        @SerializedName("hr_officer")
        private String hrOfficer;
        private String department;
        private String manager;
        /**
         * Starts as an empty list. Gson uses the implicit no-argument constructor, so an absent
         * documents key leaves this empty rather than null. An explicit JSON null still overwrites
         * it with null.
         */
        private ArrayList<Document> documents = new ArrayList<>();

        public int getId() {
            return id;
        }

        public String getAvatar() {
            return avatar;
        }

        /**
         * Setters exist only for the avatar and the contact fields (mobile, landline, email,
         * facebook, twitter, linkedin). The id, name, branch, job, HR officer, department and
         * manager change only by deserializing again.
         */
        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getFullName() {
            return fullName;
        }

        public String getBranch() {
            return branch;
        }

        public String getJob() {
            return job;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getLandline() {
            return landline;
        }

        public void setLandline(String landline) {
            this.landline = landline;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getFacebook() {
            return facebook;
        }

        public void setFacebook(String facebook) {
            this.facebook = facebook;
        }

        public String getTwitter() {
            return twitter;
        }

        public void setTwitter(String twitter) {
            this.twitter = twitter;
        }

        public String getLinkedin() {
            return linkedin;
        }

        public void setLinkedin(String linkedin) {
            this.linkedin = linkedin;
        }

        public String getHrOfficer() {
            return hrOfficer;
        }

        public String getDepartment() {
            return department;
        }

        public String getManager() {
            return manager;
        }

        /**
         * Returns the internal list itself, not a copy, so adding or removing documents through it
         * changes this employee.
         */
        public List<Document> getDocuments() {
            return documents;
        }
    }

    /**
     * These flags are primitive booleans. A key the server leaves out reads as false, and the
     * matching way to reach the HR officer stays hidden.
     */
    public static class HrDataAccessSettings implements Serializable {
        @SerializedName("show_hr_number")
        private boolean showHrNumber;
        @SerializedName("show_hr_mail")
        private boolean showHrMail;
        @SerializedName("show_hr_chat")
        private boolean showHrChat;

        public boolean isShowHrNumber() {
            return showHrNumber;
        }

        public boolean isShowHrMail() {
            return showHrMail;
        }

        public boolean isShowHrChat() {
            return showHrChat;
        }
    }

    /**
     * Mirrors the HR settings using the show_manager_* keys. Missing flags again default to false.
     */
    public static class ManagerDataAccessSettings implements Serializable {
        @SerializedName("show_manager_number")
        private boolean showManagerNumber;
        @SerializedName("show_manager_mail")
        private boolean showManagerMail;
        @SerializedName("show_manager_chat")
        private boolean showManagerChat;

        public boolean isShowManagerNumber() {
            return showManagerNumber;
        }

        public boolean isShowManagerMail() {
            return showManagerMail;
        }

        public boolean isShowManagerChat() {
            return showManagerChat;
        }
    }
}

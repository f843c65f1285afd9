/*
 * Reads the server's answer to a profile update with Gson; the data object holds the stored
 * contacts and avatar. The field names are the JSON keys themselves, so renaming one leaves its
 * value null without any error.
 */
package telvoto.purplebureau_hr_system_android_frontend.models.employee_profile;

/**
 * The contacts and avatar the server stored after a profile update.
 */
public class UpdateProfileResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String contact_work_email;
        private String contact_work_mobile;
        private String contact_work_phone;
        private String contact_linked_in_account;
        private String contact_facebook_account;
        private String contact_twitter_account;
        /**
         * The request sends avatar but the answer carries avatar_mobile, so the updated image is
         * read from this field.
         */
        private String avatar_mobile;

        public String getContact_work_email() {
            return contact_work_email;
        }

        public String getContact_work_mobile() {
            return contact_work_mobile;
        }

        public String getContact_work_phone() {
            return contact_work_phone;
        }

        public String getContact_linked_in_account() {
            return contact_linked_in_account;
        }

        public String getContact_facebook_account() {
            return contact_facebook_account;
        }

        public String getContact_twitter_account() {
            return contact_twitter_account;
        }

        public String getAvatar_mobile() {
            return avatar_mobile;
        }
    }
}

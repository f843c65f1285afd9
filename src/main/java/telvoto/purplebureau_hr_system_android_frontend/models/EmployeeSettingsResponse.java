/*
 * Maps the signed-in employee's visibility settings. The flags sit three levels deep, at
 * data.attributes.show_access_keys, so a reader goes getData, then getAttributes, then
 * getShowAccessKeys. Each level can be null when the server leaves out its key, so each step must
 * be checked before the boolean getters are reached.
 */
package telvoto.purplebureau_hr_system_android_frontend.models;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in employee's settings: which personal details colleagues may see.
 */
public class EmployeeSettingsResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Only attributes are read from the data object; any other keys in it are ignored.
     */
    public static class Data {
        private Attributes attributes;

        public Attributes getAttributes() {
            return attributes;
        }
    }

    public static class Attributes {
        @SerializedName("show_access_keys")
        private ShowAccessKeys showAccessKeys;

        public ShowAccessKeys getShowAccessKeys() {
            return showAccessKeys;
        }
    }

    /**
     * Every flag is a primitive boolean, so a key the server leaves out reads as false, the same
     * as an explicit false.
     */
    public static class ShowAccessKeys {
        @SerializedName("show_contact_work_mobile")
        private boolean showContactWorkMobile;
        @SerializedName("show_contact_work_email")
        private boolean showContactWorkEmail;
        @SerializedName("show_twitter")
        private boolean showTwitter;
        @SerializedName("show_facebook")
        private boolean showFacebook;
        @SerializedName("show_linked_in")
        private boolean showLinkedIn;
        @SerializedName("show_contact_work_phone")
        private boolean showContactWorkPhone;
        @SerializedName("show_avatar")
        private boolean showAvatar;
        /**
         * Unlike the other flags, which concern contact and profile details, this one concerns the
         * employee's notifications.
         */
        @SerializedName("show_my_notification")
        private boolean showMyNotification;

        public boolean getShowContactWorkMobile() {
            return showContactWorkMobile;
        }

        public boolean getShowContactWorkEmail() {
            return showContactWorkEmail;
        }

        public boolean getShowTwitter() {
            return showTwitter;
        }

        public boolean getShowFacebook() {
            return showFacebook;
        }

        public boolean getShowLinkedIn() {
            return showLinkedIn;
        }

        public boolean getShowContactWorkPhone() {
            return showContactWorkPhone;
        }

        public boolean getShowAvatar() {
            return showAvatar;
        }

        public boolean getShowMyNotification() {
            return showMyNotification;
        }
    }
}

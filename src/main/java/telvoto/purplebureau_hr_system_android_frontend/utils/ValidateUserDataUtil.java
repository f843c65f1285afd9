/*
 * Validates contact-form fields. The nested builder collects name, email, phone and
 * qualifications, and build() copies them into an immutable checker. Each is-valid method then
 * tests one field on its own. The email and phone checks return false for null.
 */
package telvoto.purplebureau_hr_system_android_frontend.utils;

import android.util.Patterns;

/**
 * Checks the fields of a person's contact form: name, email, phone and qualifications.
 */
public class ValidateUserDataUtil {
    private final String name;
    private final String email;
    private final String phone;
    private final String qualifications;

    private ValidateUserDataUtil(ValidateUserDataBuilder builder) {
        name = builder.name;
        email = builder.email;
        phone = builder.phone;
        qualifications = builder.qualifications;
    }

    public boolean isUserNameValid() {
        // Delegates entirely to UtilString.isNullOrEmpty; no trimming happens here, unlike the
        // email and phone checks.
        return !UtilString.isNullOrEmpty(name);
    }

    public boolean isUserEmailValid() {
        // Surrounding spaces are dropped before matching Android's EMAIL_ADDRESS pattern; null
        // fails before trim is reached.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /** Digits with an optional leading "+", spaces and dashes; at least 7 digits. */
    public boolean isUserPhoneNumberValid() {
        // The whole trimmed string must fit, and the count of seven covers digits, spaces and
        // dashes together. So "12-34-5" (five digits, two dashes) passes, while "+123456" (six
        // characters after the plus) fails.
        return phone != null && phone.trim().matches("\\+?[0-9 -]{7,}");
    }

    public boolean isUserQualificationsValid() {
        return !UtilString.isNullOrEmpty(qualifications);
    }

    public static class ValidateUserDataBuilder {
        private String name;
        private String email;
        private String phone;
        private String qualifications;

        public ValidateUserDataBuilder userName(String name) {
            this.name = name;
            return this;
        }

        public ValidateUserDataBuilder userEmail(String email) {
            this.email = email;
            return this;
        }

        public ValidateUserDataBuilder userPhoneNumber(String phone) {
            this.phone = phone;
            return this;
        }

        public ValidateUserDataBuilder userQualifications(String qualifications) {
            this.qualifications = qualifications;
            return this;
        }

        public ValidateUserDataUtil build() {
            return new ValidateUserDataUtil(this);
        }
    }
}

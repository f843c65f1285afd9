/*
 * Holds the company's settings as the server sends them. It has no @SerializedName, so Gson reads
 * each JSON key by the exact field name, and renaming a field changes the key it reads.
 */
package telvoto.purplebureau_hr_system_android_frontend.DataBase.entities;

/**
 * The employee's company: its logo, home theme, features and rules, as the server sends them.
 */
public class Company {
    /**
     * Exposed as getHeaderLogo, so the getter name does not match the JSON key.
     */
    private String header_logo;
    /**
     * A primitive, so a missing key reads as 0. Likewise the primitive booleans below read as
     * false when absent.
     */
    private int home_page_theme;
    private boolean action_board_feature;
    /**
     * A Boolean wrapper, unlike the other flags, so a missing key stays null. Callers must
     * null-check before unboxing.
     */
    private Boolean enable_force_change_password;
    private String forgot_password_setting;
    private boolean employee_mobile_feature;
    private boolean quarter_day_request;
    private boolean half_day_request;
    /**
     * A string, not a boolean, so it is compared by its text, not used as a true/false flag.
     */
    private String enable_finger_print;
    private String change_finger_print_text;
    private boolean accessibility_to_employees;
    /**
     * An Integer, so a company without a default currency gives null, not 0.
     */
    private Integer default_currency_id;
    private String terms_and_conditions;

    public String getHeaderLogo() {
        return header_logo;
    }

    public int getHome_page_theme() {
        return home_page_theme;
    }

    public boolean getAction_board_feature() {
        return action_board_feature;
    }

    public Boolean getEnable_force_change_password() {
        return enable_force_change_password;
    }

    public String getForgot_password_setting() {
        return forgot_password_setting;
    }

    public boolean getEmployee_mobile_feature() {
        return employee_mobile_feature;
    }

    public boolean isQuarter_day_request() {
        return quarter_day_request;
    }

    public boolean isHalf_day_request() {
        return half_day_request;
    }

    public String getEnable_finger_print() {
        return enable_finger_print;
    }

    public String getChange_finger_print_text() {
        return change_finger_print_text;
    }

    public boolean getAccessibility_to_employees() {
        return accessibility_to_employees;
    }

    public Integer getDefaultCurrencyId() {
        return default_currency_id;
    }

    public String getTermsAndConditions() {
        return terms_and_conditions;
    }
}

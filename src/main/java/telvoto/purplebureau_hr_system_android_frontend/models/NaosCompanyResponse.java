/*
 * A read-only holder for company settings. The accessibility_* strings govern which employee
 * details may be shown: the employee list, work mobile, work email, home phone, avatar, Facebook,
 * LinkedIn and Twitter. The game fields give the game type, questions per party and maximum
 * response time. No field has @SerializedName, so a field-name-based parser such as Gson reads
 * each key by its exact snake_case field name.
 */
package telvoto.purplebureau_hr_system_android_frontend.models;

/**
 * The company's directory and game settings, kept in the preferences.
 */
public class NaosCompanyResponse {
    private String accessibility_to_employees;
    private String accessibility_contact_work_mobile;
    private String accessibility_contact_work_email;
    private String accessibility_contact_home_phone;
    private String accessibility_avatar;
    private String accessibility_facebook;
    private String accessibility_linked_in;
    private String accessibility_twitter;
    private String game_type;
    /**
     * An Integer rather than an int, so a missing value stays null instead of 0. Unboxing it
     * without a null check throws NullPointerException.
     */
    private Integer game_questions_per_party;
    private Integer game_max_response_time;

    public String getAccessibility_to_employees() {
        return accessibility_to_employees;
    }

    public String getAccessibility_contact_work_mobile() {
        return accessibility_contact_work_mobile;
    }

    public String getAccessibility_contact_work_email() {
        return accessibility_contact_work_email;
    }

    public String getAccessibility_contact_home_phone() {
        return accessibility_contact_home_phone;
    }

    public String getAccessibility_avatar() {
        return accessibility_avatar;
    }

    public String getAccessibility_facebook() {
        return accessibility_facebook;
    }

    public String getAccessibility_linked_in() {
        return accessibility_linked_in;
    }

    public String getAccessibility_twitter() {
        return accessibility_twitter;
    }

    /**
     * The game getters use camelCase names while their fields keep snake_case. Renaming a field
     * changes the key a by-name parser reads, even though the getter name stays the same.
     */
    public String getGameType() {
        return game_type;
    }

    public Integer getGameQuestionsPerParty() {
        return game_questions_per_party;
    }

    public Integer getGameMaxResponseTime() {
        return game_max_response_time;
    }
}

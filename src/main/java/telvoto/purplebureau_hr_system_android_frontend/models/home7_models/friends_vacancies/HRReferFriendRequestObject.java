/*
 * Collects the details of a referred friend; the object is wrapped by ReferFriendSubmitRequest and
 * serialized with Gson, using the field names as keys. The setters only store values. vacancy_id
 * is a String while Vacancy ids are int, so callers convert the id, for example 7 to "7".
 */
package telvoto.purplebureau_hr_system_android_frontend.models.home7_models.friends_vacancies;

/**
 * The referred friend and the vacancy the friend is referred to.
 */
public class HRReferFriendRequestObject {
    private String name;
    private String email;
    private String phone;
    private String vacancy_id;
    private String qualifications;

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setVacancy_id(String vacancy_id) {
        this.vacancy_id = vacancy_id;
    }

    public void setQualifications(String qualifications) {
        this.qualifications = qualifications;
    }
}

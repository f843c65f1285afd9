package telvoto.purplebureau_hr_system_android_frontend.models.home7_models.friends_vacancies;

/**
 * An open vacancy a friend can be referred to.
 */
public class Vacancy {
    private int id;
    private String title;
    private String description;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}

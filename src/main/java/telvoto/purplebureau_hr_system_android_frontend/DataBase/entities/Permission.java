package telvoto.purplebureau_hr_system_android_frontend.DataBase.entities;

/**
 * A feature the employee may open, by its feature id.
 */
public class Permission {
    private int id;

    public int getId() {
        return id;
    }
}

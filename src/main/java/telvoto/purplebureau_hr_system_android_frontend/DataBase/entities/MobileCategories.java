package telvoto.purplebureau_hr_system_android_frontend.DataBase.entities;

/**
 * One of the company's own page categories shown under "More.." in the drawer.
 */
public class MobileCategories {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

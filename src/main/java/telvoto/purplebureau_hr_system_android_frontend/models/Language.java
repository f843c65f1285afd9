package telvoto.purplebureau_hr_system_android_frontend.models;

/**
 * A language the app can show: the server's id for it and its own name.
 */
public class Language {
    private final int id;
    private final String name;

    public Language(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

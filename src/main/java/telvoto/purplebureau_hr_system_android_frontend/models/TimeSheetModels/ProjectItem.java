package telvoto.purplebureau_hr_system_android_frontend.models.TimeSheetModels;

/**
 * A project an entry may belong to; its title is what the suggestion list shows.
 */
public class ProjectItem {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return title;
    }
}

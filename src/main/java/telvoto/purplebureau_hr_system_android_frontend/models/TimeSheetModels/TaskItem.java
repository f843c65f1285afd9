package telvoto.purplebureau_hr_system_android_frontend.models.TimeSheetModels;

/**
 * A task type an entry is made for; its name is what the suggestion lists show.
 */
public class TaskItem {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}

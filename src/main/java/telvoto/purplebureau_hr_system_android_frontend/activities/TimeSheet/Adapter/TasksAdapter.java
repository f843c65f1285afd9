package telvoto.purplebureau_hr_system_android_frontend.activities.TimeSheet.Adapter;

import java.util.List;

import telvoto.purplebureau_hr_system_android_frontend.models.TimeSheetModels.TaskItem;

/**
 * Task type suggestions, filtered by the typed name.
 */
public class TasksAdapter extends SuggestionsAdapter<TaskItem> {
    public TasksAdapter(List<TaskItem> items) {
        super(items);
    }
}

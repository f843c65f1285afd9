/*
 * Offers ProjectItem entries as suggestions through SuggestionsAdapter, matching typed text
 * against each item's toString.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.TimeSheet.Adapter;

import java.util.List;

import telvoto.purplebureau_hr_system_android_frontend.models.TimeSheetModels.ProjectItem;

/**
 * Project suggestions, filtered by the typed title.
 */
public class ProjectsAdapter extends SuggestionsAdapter<ProjectItem> {
    public ProjectsAdapter(List<ProjectItem> items) {
        super(items);
    }
}

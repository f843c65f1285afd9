/*
 * Shows single-choice AlertDialogs titled through Settings.getLocal and reports the chosen row's
 * name and id through OnDialogButtonsClick. Each public method fills an ArrayAdapter of names and
 * keeps a parallel list of the underlying items. It hands the adapter to show, which tracks the
 * tapped row and calls back only on Done. The employee chooser fills its adapter from
 * EmployeesViewModel LiveData, so its rows can arrive after the dialog is already open.
 */
package telvoto.purplebureau_hr_system_android_frontend.utils.dialog_util;

import android.app.Activity;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.data.models.api_base.ListingResponseData;
import telvoto.purplebureau_hr_system_android_frontend.models.employees.listing.EmployeesListingResponse;
import telvoto.purplebureau_hr_system_android_frontend.ui.viewmodels.EmployeesViewModel;

/**
 * Choosers of the to-do form: a list of choices with the current one marked, and Done.
 */
public class AppAlertDialog {

    public interface OnDialogButtonsClick {
        void onDoneButtonClick(String name, int id);
    }

    public static void setupChooseToDoFieldsDialog(Activity activity, int icon, String labelKey, Integer selectedId,
                                                   HashMap<Integer, ListingResponseData> choices, OnDialogButtonsClick listener) {
        // Rows follow the HashMap's value iteration order, not key order; items keeps that order
        // so a row position maps back to its entry.
        List<ListingResponseData> items = new ArrayList<>(choices.values());
        ArrayAdapter<String> names = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice);
        int checked = -1;
        for (int i = 0; i < items.size(); i++) {
            names.add(items.get(i).getName());
            // With a null selectedId or no matching id, checked stays -1 and the dialog opens with
            // no row selected.
            if (selectedId != null && selectedId == items.get(i).getId()) checked = i;
        }
        show(activity, icon, labelKey, names, checked, position -> listener.onDoneButtonClick(items.get(position).getName(), items.get(position).getId()));
    }

    /** The employees of the host's EmployeesViewModel, shown as its page arrives. */
    public static void setupChooseEmployeesDialog(FragmentActivity activity, int icon, String labelKey, OnDialogButtonsClick listener) {
        EmployeesViewModel employeesViewModel = new ViewModelProvider(activity).get(EmployeesViewModel.class);
        List<EmployeesListingResponse.EmployeesResponseData> employees = new ArrayList<>();
        ArrayAdapter<String> names = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice);
        // Each emission clears and refills both lists together, keeping employees and names
        // index-aligned for the Done callback; the observer is bound to the activity's lifecycle,
        // not the dialog's.
        employeesViewModel.getEmployeesResponse().observe(activity, response -> {
            employees.clear();
            names.clear();
            if (response != null && response.getData() != null) employees.addAll(response.getData());
            for (EmployeesListingResponse.EmployeesResponseData employee : employees) names.add(employee.getAttributes().getFullName());
        });
        show(activity, icon, labelKey, names, -1, position ->
                listener.onDoneButtonClick(names.getItem(position), Integer.parseInt(employees.get(position).getId())));
    }

    private interface OnChosen {
        void onChosen(int position);
    }

    private static void show(Activity activity, int icon, String labelKey, ArrayAdapter<String> names, int checked, OnChosen chosen) {
        // A one-element array lets the click lambda record the tap. Starting it at checked means
        // Done with no tap keeps the preselected row, while -1 means nothing was chosen and Done
        // does nothing.
        int[] choice = {checked};
        new AlertDialog.Builder(activity)
                .setIcon(icon)
                .setTitle(Settings.getLocal(labelKey, labelKey.replace('_', ' ')))
                .setSingleChoiceItems(names, checked, (dialog, which) -> choice[0] = which)
                .setPositiveButton(Settings.getLocal("done", "Done"), (dialog, which) -> {
                    if (choice[0] >= 0) chosen.onChosen(choice[0]);
                })
                .show();
    }
}

/*
 * Exercises the to-do list and its form against the signed-in test server. NewToDoActivity lists
 * the one seeded task and starts AddToDoItemActivity either with that task in edit mode or empty
 * for a new task. The add test refuses an empty title and then fills the fields through date
 * dialogs, server-backed choosers and a location result before checking the stored task. The edit
 * test builds the form from the list's own intent and checks that unchanged fields keep their
 * values. pickDate and choose drive the dialogs the fields open.
 */
package telvoto.purplebureau_hr_system_android_frontend.todo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.SignedInTest;
import telvoto.purplebureau_hr_system_android_frontend.TestSession;
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.data.models.todo.Task;
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.ui.todo.AddToDoItemActivity;
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.ui.todo.NewToDoActivity;

@RunWith(RobolectricTestRunner.class)
public class ToDoTest extends SignedInTest {

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void pickDate(Activity activity, int field, int year, int month, int day) {
        activity.findViewById(field).performClick();
        // The date dialog is shown only after the posted click work runs, so the looper is idled
        // before the dialog is fetched.
        ShadowLooper.idleMainLooper();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months count from zero, so passing 11 gives December, and the stored dates start with
        // "2026-12-20" and "2026-12-22".
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the chooser field, waits for the server's choices and picks the one named. */
    private static void choose(Activity activity, int field, String name) {
        activity.findViewById(field).performClick();
        // The choices come from the server, so the test polls until an AlertDialog is both the
        // latest dialog and showing.
        TestSession.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        for (int i = 0; i < list.getCount(); i++) {
            // Clicks every row whose label equals name. If no row matches, nothing is picked and
            // no failure is reported here.
            if (name.equals(list.getItemAtPosition(i))) shadowOf(list).performItemClick(i);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void listOpensTheFormToAddOrToEditATask() {
        NewToDoActivity list = Robolectric.buildActivity(NewToDoActivity.class).setup().get();
        ListView tasks = list.findViewById(R.id.todo_list);
        // The seed holds one task, so a count of 1 means the list has loaded.
        TestSession.waitFor(() -> tasks.getCount() == 1);
        assertTrue(((String) tasks.getItemAtPosition(0)).startsWith("Prepare the payroll review"));

        shadowOf(tasks).performItemClick(0);
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertTrue(edit.getBooleanExtra("EDIT_KEY", false));
        // An edit intent carries EDIT_KEY true and the Task under "to_to_obj". The add intent
        // below carries no task.
        assertEquals(1, ((Task) edit.getSerializableExtra("to_to_obj")).getId());

        list.findViewById(R.id.todo_add).performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(AddToDoItemActivity.class.getName(), add.getComponent().getClassName());
        assertFalse(add.hasExtra("to_to_obj"));
    }

    @Test
    public void addSendsTheChosenValuesAndAnEmptyTitleIsRefused() {
        AddToDoItemActivity form = Robolectric.buildActivity(AddToDoItemActivity.class).setup().get();
        form.findViewById(R.id.activity_add_to_do_item_done_btn).performClick();
        // An empty title is refused on the title layout before anything is sent.
        assertEquals("title is empty", ((TextInputLayout) form.findViewById(R.id.toDo_title_inputLayout)).getError());

        type(form, R.id.activity_add_to_do_item_title_edit_text, "Visit Nile Foods");
        pickDate(form, R.id.activity_add_to_do_item_start_date_edit_text, 2026, 11, 20);
        pickDate(form, R.id.activity_add_to_do_item_due_date_edit_text, 2026, 11, 22);
        choose(form, R.id.activity_add_to_do_item_category_edit_text, "Follow up");
        choose(form, R.id.activity_add_to_do_item_branch_edit_text, "Alexandria");
        choose(form, R.id.activity_add_to_do_item_project_edit_text, "Website");
        form.findViewById(R.id.activity_add_to_do_item_task_location_text).performClick();
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        // The location result returns its latitude as a string, which is stored as "31.2" in
        // pos_lat.
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putExtra("name", "Office").putExtra("address", "Corniche").putExtra("lat", "31.2").putExtra("lng", "29.9"));
        form.findViewById(R.id.activity_add_to_do_item_done_btn).performClick();

        // A second stored task means the add reached the server.
        TestSession.waitFor(() -> server.store.list("todo_tasks").size() == 2);
        JsonObject task = server.store.list("todo_tasks").get(1);
        assertEquals("Visit Nile Foods", task.get("title").getAsString());
        // startsWith allows for any text stored after the date.
        assertTrue(task.get("start_date").getAsString().startsWith("2026-12-20"));
        assertTrue(task.get("due_to").getAsString().startsWith("2026-12-22"));
        assertEquals("Follow up", task.getAsJsonObject("category").get("name").getAsString());
        // The branch is stored as an id, while the category and the project are stored as nested
        // objects with names.
        assertEquals(2, task.get("branch_id").getAsInt());
        assertEquals("Website", task.getAsJsonObject("project").get("name").getAsString());
        assertEquals("31.2", task.get("pos_lat").getAsString());
        TestSession.waitFor(form::isFinishing);
    }

    @Test
    public void editLoadsChangesAndSavesKeepingTheProject() {
        NewToDoActivity list = Robolectric.buildActivity(NewToDoActivity.class).setup().get();
        ListView tasks = list.findViewById(R.id.todo_list);
        TestSession.waitFor(() -> tasks.getCount() == 1);
        shadowOf(tasks).performItemClick(0);
        // Building the form from the list's started intent opens it in edit mode on task 1.
        AddToDoItemActivity form = Robolectric.buildActivity(AddToDoItemActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("ERP rollout", ((TextView) form.findViewById(R.id.activity_add_to_do_item_project_edit_text)).getText().toString());

        type(form, R.id.activity_add_to_do_item_title_edit_text, "Payroll review done");
        form.findViewById(R.id.activity_add_to_do_item_done_btn).performClick();
        // The poll ends once the changed title has been saved on task 1.
        TestSession.waitFor(() -> "Payroll review done".equals(server.store.get("todo_tasks", 1).get("title").getAsString()));
        JsonObject saved = server.store.get("todo_tasks", 1);
        // The project and the due date were not touched, so they keep their seeded values.
        assertEquals(1, saved.get("project_id").getAsInt());
        assertEquals("2026-12-18", saved.get("due_to").getAsString());
    }
}

/*
 * Covers the time-sheet screens against a local HrServer. These are MyTimeSheetActivity's list
 * with its search, add, start, end, delete and paging, TaskDetailsActivity's edit and end-time
 * arithmetic, and EmployeesActivity's per-employee view. Every test signs in the same employee in
 * signIn and reads rows through TestSession.row and waitFor. It checks the results against the
 * time_sheets rows in the server's store through entry. Dialogs are answered with confirm and
 * suggestion lists with pick, and both act on the most recently shown views.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.TimeSheet.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static telvoto.purplebureau_hr_system_android_frontend.TestSession.click;
import static telvoto.purplebureau_hr_system_android_frontend.TestSession.row;
import static telvoto.purplebureau_hr_system_android_frontend.TestSession.waitFor;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.List;

import hrserver.HrServer;
import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.TestSession;
import telvoto.purplebureau_hr_system_android_frontend.models.TimeSheetModels.TimeSheetItem;

@RunWith(RobolectricTestRunner.class)
public class TimeSheetTest {
    private HrServer server;

    @Before
    public void signIn() throws Exception {
        server = TestSession.startServer();
        TestSession.signIn("nadia.kamal@example.com", "secret1");
        // TIME_12_24 set to "24" makes shown times read as HH:mm without AM or PM; the end-time
        // test switches the format itself.
        android.provider.Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.System.TIME_12_24, "24");
    }

    @After
    public void stop() {
        server.stop();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Casts the latest dialog to the AppCompat AlertDialog and taps its positive button, so it
     * must follow a tap that opened such a dialog.
     */
    private static void confirm() {
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Reads the stored row by id, which the first test expects to be null after deletion.
     */
    private JsonObject entry(int id) {
        return server.store.get("time_sheets", id);
    }

    /**
     * Types into the field, waits until the suggestion list holds exactly one row whose lowercased
     * text contains the typed text, then taps that row. typed must itself be lowercase, because
     * only the row text is lowercased.
     */
    private static void pick(Activity activity, int field, String typed, int list) {
        ((EditText) activity.findViewById(field)).setText(typed);
        RecyclerView suggestions = activity.findViewById(list);
        waitFor(() -> suggestions.getAdapter().getItemCount() == 1
                && text(row(suggestions, 0), android.R.id.text1).toLowerCase().contains(typed));
        click(row(suggestions, 0));
    }

    @Test
    public void myTimeSheetSearchesAddsStartsEndsAndDeletes() {
        MyTimeSheetActivity activity = Robolectric.setupActivity(MyTimeSheetActivity.class);
        RecyclerView items = activity.findViewById(R.id.items);
        waitFor(() -> items.getAdapter().getItemCount() == 2);
        assertEquals("Development", text(row(items, 0), R.id.txt_task_type));

        // Submitting "sprint" in search leaves only the Meeting entry, and the next ic_add tap
        // brings both entries back.
        click(activity.findViewById(R.id.ic_search));
        ((EditText) activity.findViewById(R.id.et_search)).setText("sprint");
        click(activity.findViewById(R.id.btn_add));
        waitFor(() -> items.getAdapter().getItemCount() == 1);
        assertEquals("Meeting", text(row(items, 0), R.id.txt_task_type));
        click(activity.findViewById(R.id.ic_add));
        waitFor(() -> items.getAdapter().getItemCount() == 2);

        // An entry never started cannot end: the server's refusal shows.
        click(row(items, 0).findViewById(R.id.btn_end));
        waitFor(() -> activity.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals("Start the task first", text(activity.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text));

        click(activity.findViewById(R.id.ic_add));
        // ic_add then opens the add form; picking the Support type and pressing btn_add posts a
        // new entry, which appears as row 0.
        pick(activity, R.id.et_search, "supp", R.id.rc_task_type);
        click(activity.findViewById(R.id.btn_add));
        waitFor(() -> items.getAdapter().getItemCount() == 3);
        assertEquals("Support", text(row(items, 0), R.id.txt_task_type));
        // The new entry is expected as id 4, dated today at midnight: the pattern gives
        // yyyy-MM-ddT00:00:00.000, with the quoted part fixing the time.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd'T'00:00:00.000").format(new Date()), entry(4).get("date").getAsString());

        click(row(items, 0).findViewById(R.id.btn_start));
        waitFor(() -> !text(row(items, 0), R.id.txt_start).equals("--:--"));
        String started = entry(4).get("time_from").getAsString();
        // Characters 11 to 16 of the stored timestamp are its HH:mm part, for example 09:05 from
        // yyyy-MM-ddT09:05:00, which is what the row shows.
        assertEquals(started.substring(11, 16), text(row(items, 0), R.id.txt_start));
        click(row(items, 0).findViewById(R.id.btn_end));
        waitFor(() -> !text(row(items, 0), R.id.txt_end).equals("--:--"));
        assertEquals(entry(4).get("time_to").getAsString().substring(11, 16), text(row(items, 0), R.id.txt_end));
        // Starting again asks first.
        click(row(items, 0).findViewById(R.id.btn_start));
        // Confirming the restart clears the end time back to --:--.
        confirm();
        waitFor(() -> text(row(items, 0), R.id.txt_end).equals("--:--"));

        click(row(items, 0).findViewById(R.id.btn_delete));
        confirm();
        waitFor(() -> items.getAdapter().getItemCount() == 2);
        assertNull(entry(4));
    }

    /** Shows the list's last row, as scrolling down does, so the next page is asked for. */
    private static void scrollToEnd(RecyclerView items) {
        int last = items.getAdapter().getItemCount() - 1;
        items.scrollToPosition(last);
        row(items, last);
        // RecyclerView keeps its listeners in the private mScrollListeners field, read here by
        // reflection; onScrolled with a dy of 1 reports a downward move, which the test relies on
        // to ask for the next page.
        for (RecyclerView.OnScrollListener listener : ReflectionHelpers.<List<RecyclerView.OnScrollListener>>getField(items, "mScrollListeners")) {
            listener.onScrolled(items, 0, 1);
        }
    }

    @Test
    public void aNewSearchPagesOnAndCancellingItListsEveryEntryAgain() {
        // Eleven copies of entry 1, each without its id, give the sprint search 12 matches (the
        // original plus the copies) and the employee 13 entries in all (2 seeded plus 11).
        for (int i = 0; i < 11; i++) {
            JsonObject copy = entry(1).deepCopy();
            copy.remove("id");
            server.store.add("time_sheets", copy);
        }
        MyTimeSheetActivity activity = Robolectric.setupActivity(MyTimeSheetActivity.class);
        RecyclerView items = activity.findViewById(R.id.items);
        EditText search = activity.findViewById(R.id.et_search);
        waitFor(() -> items.getAdapter().getItemCount() >= 10);
        // A search without results ends the paging; the next search pages on.
        click(activity.findViewById(R.id.ic_search));
        search.setText("nothing");
        click(activity.findViewById(R.id.btn_add));
        waitFor(() -> items.getAdapter().getItemCount() == 0);
        search.setText("sprint");
        click(activity.findViewById(R.id.btn_add));
        // The first page holds 10 matches, and scrolling to the end loads the remaining 2, for 12.
        waitFor(() -> items.getAdapter().getItemCount() == 10);
        scrollToEnd(items);
        waitFor(() -> items.getAdapter().getItemCount() == 12);

        click(activity.findViewById(R.id.btn_cancel));
        // Cancelling reloads the unfiltered list, whose first page is 10 rather than 12, and
        // scrolling then loads the rest up to all 13 entries.
        waitFor(() -> items.getAdapter().getItemCount() != 12);
        scrollToEnd(items);
        waitFor(() -> items.getAdapter().getItemCount() == 13);
    }

    @Test
    public void taskDetailsEditIsSavedAndShownInTheList() {
        MyTimeSheetActivity list = Robolectric.setupActivity(MyTimeSheetActivity.class);
        RecyclerView items = list.findViewById(R.id.items);
        waitFor(() -> items.getAdapter().getItemCount() == 2);
        // btn_edit on row 1, the Meeting entry, starts TaskDetailsActivity for a result, and the
        // test builds that activity itself from the started intent.
        click(row(items, 1).findViewById(R.id.btn_edit));
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        TaskDetailsActivity details = Robolectric.buildActivity(TaskDetailsActivity.class, started.intent).setup().get();
        // Both adapters being set marks the project and task lookups as loaded before pick uses
        // their suggestion lists.
        waitFor(() -> details.projectsAdapter != null && details.tasksAdapter != null);
        assertEquals("Meeting", text(details.getWindow().getDecorView(), R.id.TV_task_type));
        assertEquals("1", text(details.getWindow().getDecorView(), R.id.et_duration));
        assertEquals("30", text(details.getWindow().getDecorView(), R.id.et_duration_minutes));
        // A 1 h 30 min duration ending at 10:30 puts the entry's start at 09:00.
        assertEquals("10:30", text(details.getWindow().getDecorView(), R.id.txt_end));

        pick(details, R.id.TV_task_type, "dev", R.id.rc_task_type);
        pick(details, R.id.TV_project_name, "pay", R.id.rc_projects);
        ((EditText) details.findViewById(R.id.et_duration)).setText("2");
        ((EditText) details.findViewById(R.id.et_duration_minutes)).setText("44");
        // The plus-minutes button raises 44 to 45, making the duration 2 h 45 min: 09:00 plus that
        // gives the 11:45 end, and 2.75 hours is the stored duration.
        click(details.findViewById(R.id.btn_plus_minutes));
        click(details.findViewById(R.id.btn_billable));
        ((EditText) details.findViewById(R.id.et_description)).setText("Release review");
        assertEquals("11:45", text(details.getWindow().getDecorView(), R.id.txt_end));
        click(details.findViewById(R.id.btn_edit));
        waitFor(details::isFinishing);

        JsonObject saved = entry(1);
        assertEquals("Development", saved.get("task_type_name").getAsString());
        assertEquals("Payroll Revamp", saved.get("project_name").getAsString());
        assertEquals(2.75, saved.get("duration").getAsDouble(), 0);
        assertTrue(saved.get("time_to").getAsString().startsWith("2026-12-14T11:45"));
        assertEquals("false", saved.get("is_billable").getAsString());
        assertEquals("Release review", saved.get("description").getAsString());
        // The details screen's result intent is passed back to the list by hand, since these two
        // activities were built separately; row 1 then shows the new type and project.
        shadowOf(list).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(details).getResultIntent());
        assertEquals("Development", text(row(items, 1), R.id.txt_task_type));
        assertEquals("Payroll Revamp", text(row(items, 1), R.id.txt_project));
    }

    @Test
    public void endTimeIsStartPlusDurationForEveryHourAndMinute() {
        // Wraps stored entry 1 as {"id":1,"data":...} to build the TimeSheetItem, then opens the
        // details screen in edit mode.
        TimeSheetItem item = new Gson().fromJson("{\"id\":1,\"data\":" + entry(1) + "}", TimeSheetItem.class);
        TaskDetailsActivity details = Robolectric.buildActivity(TaskDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TaskDetailsActivity.class).putExtra(TaskDetailsActivity.TASKPARAM, item).putExtra(TaskDetailsActivity.EDITPARAM, true)).setup().get();
        // In 12-hour format the picked 12:30 shows as 12:30 PM; the format goes back to 24-hour
        // before the end-time checks.
        ShadowSettings.set24HourTimeFormat(false);
        click(details.findViewById(R.id.btn_start));
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(12, 30);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("12:30 PM", text(details.getWindow().getDecorView(), R.id.txt_start));
        ShadowSettings.set24HourTimeFormat(true);
        click(details.findViewById(R.id.btn_start));
        picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(23, 30);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        EditText hours = details.findViewById(R.id.et_duration), minutes = details.findViewById(R.id.et_duration_minutes);
        // The start is 23:30 on the entry's day, so any sum from 30 minutes up crosses midnight;
        // for example, h 1 and m 0 give 00:30 on the next day.
        LocalDateTime start = LocalDateTime.of(2026, 12, 14, 23, 30);
        for (int h = 0; h < 24; h++) {
            hours.setText(String.valueOf(h));
            for (int m = 0; m < 60; m++) {
                minutes.setText(String.valueOf(m));
                // LocalDateTime.toString drops zero seconds, so end reads yyyy-MM-ddTHH:mm;
                // substring(11) is the HH:mm the screen shows, and the item's timeTo only has to
                // start with end.
                String end = start.plusMinutes(h * 60 + m).toString();
                assertTrue(h + ":" + m, details.item.getData().getTimeTo().startsWith(end));
                assertEquals(end.substring(11), text(details.getWindow().getDecorView(), R.id.txt_end));
            }
        }
        // 24 is outside the hours loop's 0 to 23 range, and the field is expected to clear itself
        // when given it.
        hours.setText("24");
        assertEquals("", hours.getText().toString());
    }

    @Test
    public void hrTimeSheetListsEmployeesAndOpensAnEmployeesEntries() {
        EmployeesActivity activity = Robolectric.setupActivity(EmployeesActivity.class);
        RecyclerView list = activity.findViewById(R.id.items);
        // More than one employee row is needed so that row 1 exists; the count is kept for
        // comparison after going back.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        int employees = list.getAdapter().getItemCount();
        assertEquals("Omar Fathy", text(row(list, 1), android.R.id.text1));
        click(row(list, 1));
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Support", text(row(list, 0), R.id.txt_task_type));
        // Within another employee's entries, the start button is hidden.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.btn_start).getVisibility());
        click(row(list, 0));
        // Tapping the entry starts TaskDetailsActivity with the TimeSheetItem, id 3, as a
        // Serializable extra.
        TimeSheetItem opened = (TimeSheetItem) shadowOf(activity).getNextStartedActivity().getSerializableExtra(TaskDetailsActivity.TASKPARAM);
        assertEquals(3, opened.getId());
        // Going back from the entries returns to the employee list with the same count as before.
        activity.onBackPressed();
        assertEquals(employees, list.getAdapter().getItemCount());
    }
}

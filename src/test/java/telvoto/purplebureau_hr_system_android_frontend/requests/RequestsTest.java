/*
 * Exercises the leave-request screens. The tests list an employee's requests, create one with a
 * photo taken through the camera intent, and check the client and server rules on sending. They
 * also edit a pending request and have a manager approve one. Each test starts a fresh server, and
 * server.store is used to read and adjust its vacation_requests and request_definitions tables
 * directly. These screens post delayed work, so until advances the main looper's clock in 50 ms
 * steps rather than only draining it.
 */
package telvoto.purplebureau_hr_system_android_frontend.requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import hrserver.HrServer;
import hrserver.Resp;
import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.TestSession;
import telvoto.purplebureau_hr_system_android_frontend.activities.CreateRequestsActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.MyVacationsActivity;
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.ui.manager_approval.activities.NewManagerApprovalActivity;

/** My requests, creating, opening and changing a request, and the manager's approval, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RequestsTest {
    /**
     * Recreated for each test. Its store starts with three vacation requests, so the next request
     * created gets id 4.
     */
    private HrServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSession.startServer();
        // Statics an earlier test leaves: the file provider's storage roots and a snackbar still showing.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // Emptying this map makes FileProvider build its roots again for the current test's
        // application.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Field bars = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
        bars.setAccessible(true);
        // Nulling the SnackbarManager singleton makes the library create a new one, so a snackbar
        // recorded from an earlier test cannot hold back this test's snackbar.
        bars.set(null, null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the main looper (and its clock, for layout and selection) until the condition holds. */
    private static void until(BooleanSupplier condition) {
        TestSession.waitFor(() -> {
            // idleFor moves the clock forward by 50 ms on each poll, so delayed posts such as
            // layout passes and spinner selection callbacks get to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String snackbar(Activity activity) {
        View bar = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        // Returns an empty string when no snackbar is showing, so until can keep comparing with
        // equals instead of hitting null.
        return bar == null ? "" : ((TextView) bar).getText().toString();
    }

    /**
     * Reads a request row straight from the store, bypassing the app, to check what was actually
     * saved.
     */
    private JsonObject stored(int id) {
        return server.store.get("vacation_requests", id);
    }

    @Test
    public void myRequestsListsTheEmployeesRequestsAndOpensThem() {
        TestSession.signIn("omar.fathy@example.com", "secret2");
        MyVacationsActivity activity = Robolectric.buildActivity(MyVacationsActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list_requests);
        // This employee has two requests: the pending one, id 2, is expected first and the
        // accepted one, id 1, second.
        until(() -> list.getChildCount() == 2);
        View pending = list.getChildAt(0), accepted = list.getChildAt(1);
        assertEquals("AL", text(pending, R.id.txt_type));
        assertEquals("Pending", text(pending, R.id.txt_status));
        // txt_days holds the day count as plain text, and "AL" is the code of request type 1.
        assertEquals("2", text(pending, R.id.txt_days));
        assertEquals("Accepted", text(accepted, R.id.txt_status));
        // An accepted status is compared by its resolved colour value, green.
        assertEquals(activity.getColor(R.color.green), ((TextView) accepted.findViewById(R.id.txt_status)).getCurrentTextColor());

        pending.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateRequestsActivity.class.getName(), open.getComponent().getClassName());
        // The row passes id, typeId and status as strings. Status "0" is pending, which the edit
        // test shows keeps a request editable.
        assertEquals("2", open.getStringExtra("id"));
        assertEquals("1", open.getStringExtra("typeId"));
        assertEquals("0", open.getStringExtra("status"));
        activity.findViewById(R.id.btn_new_request).performClick();
        // The new-request button starts the form with no extras at all, which is the create mode
        // the next test uses.
        assertNull(shadowOf(activity).getNextStartedActivity().getExtras());
    }

    @Test
    public void createRequestWithPhotoIsStoredPendingAndListed() throws Exception {
        TestSession.signIn("omar.fathy@example.com", "secret2");
        CreateRequestsActivity activity = Robolectric.buildActivity(CreateRequestsActivity.class).setup().get();
        Spinner types = activity.findViewById(R.id.spinner_req);
        // The server offers four request types. Index 1 needs a document, so choosing it shows the
        // camera icon and the document hint.
        until(() -> types.getAdapter() != null && types.getAdapter().getCount() == 4);
        types.setSelection(1);
        until(() -> activity.findViewById(R.id.img_cam).getVisibility() == View.VISIBLE);
        assertEquals("Attach the doctor's note", text(activity.getWindow().getDecorView(), R.id.txt_hintdesc));
        activity.findViewById(R.id.btn_send).performClick();
        // Sending before attaching must be stopped on the client with a snackbar.
        until(() -> snackbar(activity).equals("Please attach a document first"));

        // Granting storage and camera permissions up front lets the click reach the chooser
        // without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "Camera";
        // Registers a camera activity for ACTION_IMAGE_CAPTURE so package-manager queries for the
        // capture intent find a handler.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        activity.findViewById(R.id.img_cam).performClick();
        // Item 0 of the chooser is taken as the camera option, which starts the capture for a
        // result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // No camera runs, so the test writes a 40×30 PNG into the pictures directory under the
        // last path segment of EXTRA_OUTPUT.
        try (FileOutputStream photo = new FileOutputStream(new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment()))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, photo);
        }
        // RESULT_OK with null data is what a camera that wrote to EXTRA_OUTPUT returns, so the app
        // has to read the file it named.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        ((EditText) activity.findViewById(R.id.et_comment)).setText("Flu");
        activity.findViewById(R.id.btn_send).performClick();
        until(activity::isFinishing);

        assertEquals("Successfully sent request.", ShadowToast.getTextOfLatestToast());
        JsonObject request = stored(4);
        // The new request is stored as pending ("0") with one day.
        assertEquals("0", request.get("status").getAsString());
        assertEquals("1", request.get("number_days").getAsString());
        assertEquals("Flu", request.get("comment").getAsString());
        // The uploaded document path carries the new request's id, 4.
        assertTrue(request.get("document").getAsString().startsWith("uploads/request4_"));
        MyVacationsActivity list = Robolectric.buildActivity(MyVacationsActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.list_requests);
        until(() -> rows.getChildCount() == 3);
        // As in the first test, where id 2 came before id 1, the newest request, id 4, is listed
        // first.
        assertEquals("SL", text(rows.getChildAt(0), R.id.txt_type));
    }

    @Test
    public void sendChecksTheRulesAndShowsTheServersFieldErrors() {
        TestSession.signIn("omar.fathy@example.com", "secret2");
        // Adds a fifth type that only asks for a come-late time. Appended after the four seeded
        // types, it sits at spinner index 4.
        server.store.add("request_definitions", Resp.obj("name", "Come late", "code", "CL", "add_from_and_to", false, "action_come_late", true,
                "action_leave_early", false, "action_attach_document", false, "action_employee_must_comment", false));
        CreateRequestsActivity activity = Robolectric.buildActivity(CreateRequestsActivity.class).setup().get();
        Spinner types = activity.findViewById(R.id.spinner_req);
        until(() -> types.getAdapter() != null && types.getAdapter().getCount() == 5);
        // Type index 2 uses from and to times and requires a comment, so the first send must fail
        // on the missing comment.
        types.setSelection(2);
        until(() -> activity.findViewById(R.id.startTimeSelected).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.btn_send).performClick();
        until(() -> snackbar(activity).equals("Please write a comment first"));
        ((EditText) activity.findViewById(R.id.et_comment)).setText("Bank");
        // Only the end time is set, to 09:00. The next send must show the error saying it must be
        // after the start time.
        activity.findViewById(R.id.endTimeSelected).performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog);
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(9, 0);
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        activity.findViewById(R.id.btn_send).performClick();
        until(() -> snackbar(activity).equals("must be after the start time"));

        types.setSelection(3);
        until(() -> activity.findViewById(R.id.startTimeSelected).getVisibility() == View.GONE);
        activity.findViewById(R.id.btn_send).performClick();
        // Type 3 depends on an accepted sick leave. The refusal must leave the form open, the send
        // button enabled and the store at its three seeded requests.
        until(() -> snackbar(activity).equals("needs an accepted Sick leave request first"));
        assertFalse(activity.isFinishing());
        assertTrue(activity.findViewById(R.id.btn_send).isEnabled());
        assertEquals(3, server.store.list("vacation_requests").size());

        // Index 4 is the added come-late type, which shows one time field. Switching back to 0
        // must hide that field again.
        types.setSelection(4);
        until(() -> activity.findViewById(R.id.txt_time).getVisibility() == View.VISIBLE);
        types.setSelection(0);
        until(() -> activity.findViewById(R.id.txt_time).getVisibility() == View.GONE);
        activity.findViewById(R.id.btn_send).performClick();
        until(activity::isFinishing);
        // After leaving the come-late type, the request must be stored without any start_time.
        assertFalse(stored(4).has("start_time"));
    }

    @Test
    public void openedRequestShowsItsHistoryAndAPendingOneCanBeChanged() {
        TestSession.signIn("omar.fathy@example.com", "secret2");
        // Status "1" marks a decided request, which opens read-only. Its comment loads from the
        // server and the send button stays hidden.
        Intent decided = new Intent(RuntimeEnvironment.getApplication(), CreateRequestsActivity.class)
                .putExtra("id", "1").putExtra("typeId", "1").putExtra("status", "1").putExtra("number_days", "3");
        CreateRequestsActivity readOnly = Robolectric.buildActivity(CreateRequestsActivity.class, decided).setup().get();
        until(() -> text(readOnly.getWindow().getDecorView(), R.id.et_comment).equals("Family visit"));
        assertEquals(View.GONE, readOnly.findViewById(R.id.btn_send).getVisibility());

        // Copying the intent keeps typeId and replaces only the id, status and number_days extras.
        Intent pending = new Intent(decided).putExtra("id", "2").putExtra("status", "0").putExtra("number_days", "2");
        CreateRequestsActivity activity = Robolectric.buildActivity(CreateRequestsActivity.class, pending).setup().get();
        View root = activity.getWindow().getDecorView();
        // The wait also covers the spinner adapter, because the checks that follow need the
        // request types loaded.
        until(() -> text(root, R.id.et_comment).equals("Moving house") && ((Spinner) activity.findViewById(R.id.spinner_req)).getAdapter() != null);
        assertTrue(text(root, R.id.num_days).contains("2"));
        // The type of an existing request is locked, while its comment stays editable.
        assertFalse(activity.findViewById(R.id.spinner_req).isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_send).getVisibility());
        ((EditText) activity.findViewById(R.id.et_comment)).setText("Moving house, both days");
        activity.findViewById(R.id.btn_send).performClick();
        until(activity::isFinishing);
        assertEquals("Moving house, both days", stored(2).get("comment").getAsString());
        // Changing the comment keeps the request pending.
        assertEquals("0", stored(2).get("status").getAsString());
    }

    @Test
    public void managerApprovesAPendingRequestWhichMovesToHistory() {
        // Deletes definition 3 and sets status_hr of request 1 to "1". With these changes the
        // manager's pending list is expected to hold two rows.
        server.store.delete("request_definitions", 3);
        server.store.update("vacation_requests", 1, Resp.obj("status_hr", "1"));
        TestSession.signIn("nadia.kamal@example.com", "secret1");
        NewManagerApprovalActivity activity = Robolectric.buildActivity(NewManagerApprovalActivity.class).setup().get();
        RecyclerView pending = activity.findViewById(R.id.manager_approval_pending);
        RecyclerView history = activity.findViewById(R.id.manager_approval_history);
        until(() -> pending.getChildCount() == 2);
        // The first pending row's type text is expected empty once its definition has been
        // deleted.
        assertEquals("", text(pending.getChildAt(0), R.id.item_request_pending_vacation));
        View omar = pending.getChildAt(1);
        assertEquals("Omar Fathy", text(omar, R.id.item_request_pending_username));
        assertEquals("Annual leave", text(omar, R.id.item_request_pending_vacation));
        // Approving must leave one pending and two history items, and store request 2 with status
        // "1" titled Accepted.
        omar.findViewById(R.id.item_request_pending_approve).performClick();
        until(() -> pending.getAdapter().getItemCount() == 1 && history.getAdapter().getItemCount() == 2);
        assertEquals("1", stored(2).get("status").getAsString());
        assertEquals("Accepted", stored(2).get("status_title").getAsString());

        ((TabLayout) activity.findViewById(R.id.manager_approval_tabs)).getTabAt(1).select();
        // Selecting tab 1 above lays out the history rows so they can be read as children.
        until(() -> history.getChildCount() == 2);
        assertEquals("Omar Fathy", text(history.getChildAt(0), R.id.item_request_history_username));
        assertEquals("Approved", text(history.getChildAt(0), R.id.item_request_history_status));
        // The second history row is expected to have its approval layout hidden.
        assertEquals(View.GONE, history.getChildAt(1).findViewById(R.id.item_request_history_approval_layout).getVisibility());
    }
}

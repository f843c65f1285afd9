/*
 * Drives the visits screens under Robolectric against an in-process HrServer whose store the tests
 * read and edit directly, so assertions check what the app sent and not only what it shows. Before
 * each test the server starts, the employee signs in, fine location is granted and the device
 * position is fixed at latitude 30.05, longitude 31.25. Helpers open the home on a tab, reach a
 * page's RecyclerView, follow the next started activity and pick from the search dialog. Every
 * result that comes after a click is awaited with TestSession.waitFor rather than read straight
 * away.
 */
package telvoto.purplebureau_hr_system_android_frontend.visits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import hrserver.HrServer;
import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.IntentKeys;
import telvoto.purplebureau_hr_system_android_frontend.TestSession;
import telvoto.purplebureau_hr_system_android_frontend.activities.Visits.ui.EndVisitActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.Visits.ui.NewVisitFragment;
import telvoto.purplebureau_hr_system_android_frontend.activities.Visits.ui.ViewVisit;
import telvoto.purplebureau_hr_system_android_frontend.activities.Visits.ui.VisitsHomeActivity;
import telvoto.purplebureau_hr_system_android_frontend.models.visits.OpenVisitDataResponse;
import telvoto.purplebureau_hr_system_android_frontend.ui.viewmodels.VisitViewModel;

/**
 * The visits screens against the server stand-in, signed in as an employee with planned and
 * ended visits.
 */
@RunWith(RobolectricTestRunner.class)
public class VisitsTest {
    /**
     * Created fresh in setUp and stopped in tearDown, so each test starts from the same seed and
     * no store edit carries over.
     */
    private HrServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSession.startServer();
        TestSession.signIn("nadia.kamal@example.com", "secret1");
        // Granted up front so the screens can read the position without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // This simulated fix is the position the tests later find in the stored visits as
        // start_lat 30.05 and end_lng 31.25.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.05);
        here.setLongitude(31.25);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns null once the visit is deleted; tests that call addProperty on the result rely on
     * the app seeing that change on its next request.
     */
    private JsonObject visit(int id) {
        return server.store.get("visits", id);
    }

    /** The home with its tabs (no open visit), on the given tab. */
    private VisitsHomeActivity home(int tab) {
        // setup() runs create, start and resume; the tabs are filled only later, so the helper
        // waits for all three before selecting one (0 new visit, 1 history, 2 planned).
        VisitsHomeActivity home = Robolectric.buildActivity(VisitsHomeActivity.class).setup().get();
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        TestSession.waitFor(() -> tabs.getTabCount() == 3);
        tabs.getTabAt(tab).select();
        // Lets the tab change and page switch run before the caller looks up the page's views.
        ShadowLooper.idleMainLooper();
        return home;
    }

    private RecyclerView list(Activity home, int page) {
        // Takes the pager's child at index page as that page's view, so the page must already be
        // created, or getChildAt returns null and this throws.
        return ((ViewGroup) home.findViewById(R.id.viewPager)).getChildAt(page).findViewById(R.id.history_items);
    }

    /**
     * Depth-first search of the whole view tree for a TextView whose text equals the given text
     * exactly; used to find a message wherever the window shows it.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // peek leaves the intent queued; getNextStartedActivity then removes it, so a second call
        // to next finds the following start.
        TestSession.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Builds the target screen with the captured intent, so its extras (such as VISIT_OBJECT)
        // reach it as they would on a device.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void anOpenVisitOpensTheEndVisitScreenWhereEndingClosesIt() {
        // Marking visit 3 open before the home is built makes the home hand over to
        // EndVisitActivity and finish itself, as checked next.
        visit(3).addProperty("status", "open");
        visit(3).addProperty("start_date", "2026-12-17T09:00:00.000");
        VisitsHomeActivity home = Robolectric.buildActivity(VisitsHomeActivity.class).setup().get();
        EndVisitActivity end = next(home, EndVisitActivity.class);
        assertTrue(home.isFinishing());
        assertEquals("Nile Foods", text(end.getWindow().getDecorView(), R.id.visit_client));
        ((EditText) end.findViewById(R.id.visit_notes)).setText("Contract signed");
        end.findViewById(R.id.visit_button).performClick();
        ShadowLooper.idleMainLooper();
        TestSession.waitFor(end::isFinishing);
        assertEquals("ended", visit(3).get("status").getAsString());
        assertEquals("Contract signed", visit(3).get("notes").getAsString());
        // The longitude of the simulated fix, 31.25, compared within 0.001.
        assertEquals(31.25, visit(3).get("end_lng").getAsDouble(), 0.001);
    }

    @Test
    public void newVisitStartsAtTheCurrentPlaceWithTheTickedContacts() {
        VisitsHomeActivity home = home(0);
        // The first NewVisitFragment among the home's fragments; get() throws if the new visit tab
        // has not been created.
        NewVisitFragment tab = (NewVisitFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NewVisitFragment).findFirst().get();
        tab.getView().findViewById(R.id.new_visit_client).performClick();
        ShadowLooper.idleMainLooper();
        // The client picker lives in the tab's child fragment manager, not the activity's.
        pick(tab.getChildFragmentManager(), "Nile Foods");
        LinearLayout contacts = tab.getView().findViewById(R.id.new_visit_contacts);
        // Nile Foods has two contacts; ticking only the second, at index 1, should send Mona Aziz
        // alone, as the size check of 1 below confirms.
        assertEquals(2, contacts.getChildCount());
        ((CheckBox) contacts.getChildAt(1)).setChecked(true);
        ((EditText) tab.getView().findViewById(R.id.new_visit_notes)).setText("Intro meeting");
        tab.getView().findViewById(R.id.new_visit_start).performClick();
        ShadowLooper.idleMainLooper();
        next(home, EndVisitActivity.class);
        // The started visit is found by status, taking the first visit marked open.
        JsonObject started = server.store.find("visits", v -> "open".equals(v.get("status").getAsString())).get(0);
        // Client 1 is Nile Foods, the client picked above.
        assertEquals(1, started.get("client_id").getAsInt());
        assertEquals("Mona Aziz", started.getAsJsonArray("contacts").get(0).getAsJsonObject().get("name").getAsString());
        assertEquals(1, started.getAsJsonArray("contacts").size());
        assertEquals("Intro meeting", started.get("notes").getAsString());
        assertEquals(30.05, started.get("start_lat").getAsDouble(), 0.001);
    }

    /** Picks the named row in the search picker that the fragment manager shows. */
    public static void pick(FragmentManager fm, String name) {
        // Waits for the dialog fragment tagged "dialog" to have a view and at least one row, since
        // rows appear only after the list has been filled.
        TestSession.waitFor(() -> fm.findFragmentByTag("dialog") != null && fm.findFragmentByTag("dialog").getView() != null
                && ((ListView) fm.findFragmentByTag("dialog").getView().findViewById(R.id.search_list)).getCount() > 0);
        ListView list = ((DialogFragment) fm.findFragmentByTag("dialog")).getView().findViewById(R.id.search_list);
        for (int i = 0; i < list.getCount(); i++) {
            // Reads each row's text by asking the adapter for a fresh view, which assumes every
            // row is a TextView.
            if (name.equals(((TextView) list.getAdapter().getView(i, null, list)).getText().toString())) {
                // Passes the position as both position and id; an unmatched name ends the loop and
                // fails the test with an AssertionError.
                list.performItemClick(null, i, i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError(name + " not offered");
    }

    @Test
    public void historyListsTheEndedVisitsEachWithItsOwnValues() {
        VisitsHomeActivity home = home(1);
        RecyclerView history = list(home, 1);
        // The seed holds two ended visits, so two rows are shown, Delta Textiles first.
        TestSession.waitFor(() -> history.getChildCount() == 2);
        View first = history.getChildAt(0), second = history.getChildAt(1);
        assertEquals("Delta Textiles", text(first, R.id.tv_history_item_title));
        assertEquals("Nile Foods", text(second, R.id.tv_history_item_title));
        assertTrue(text(first, R.id.tv_history_item_sign_in).startsWith("check in: "));
        // Differing dates and sign-out times show each row is bound to its own visit rather than
        // repeating one visit's values.
        assertFalse(text(first, R.id.tv_history_item_date).equals(text(second, R.id.tv_history_item_date)));
        assertFalse(text(first, R.id.tv_history_item_sign_out).equals(text(second, R.id.tv_history_item_sign_out)));
    }

    @Test
    public void turningThePhoneKeepsTheThreeTabs() {
        ActivityController<VisitsHomeActivity> screen = Robolectric.buildActivity(VisitsHomeActivity.class).setup();
        TestSession.waitFor(() -> ((TabLayout) screen.get().findViewById(R.id.tabLayout)).getTabCount() == 3);
        // Taken before recreate; the same ViewModel outlives the rotation, so its live data can be
        // watched across it.
        VisitViewModel model = ViewModelProviders.of(screen.get()).get(VisitViewModel.class);
        Object first = model.getOpenVisitResponseMutableLiveData().getValue();
        screen.recreate();
        // Waits until the value is a different object than before rotation, meaning the recreated
        // screen asked for the open visit again.
        TestSession.waitFor(() -> model.getOpenVisitResponseMutableLiveData().getValue() != first);
        assertEquals(3, ((TabLayout) screen.get().findViewById(R.id.tabLayout)).getTabCount());
    }

    @Test
    public void aReusedHistoryRowShowsNoNameForAVisitWhoseClientIsGone() {
        // Eight more ended visits for client 2 make ten with the two seeded ones; i from 0 to 7
        // gives start dates 2026-12-10 to 2026-12-17.
        for (int i = 0; i < 8; i++) {
            JsonObject v = new JsonObject();
            v.addProperty("employee_id", 1);
            v.addProperty("client_id", 2);
            v.addProperty("status", "ended");
            v.addProperty("start_date", "2026-12-1" + i + "T09:00:00.000");
            v.addProperty("end_date", "2026-12-1" + i + "T10:00:00.000");
            server.store.add("visits", v);
        }
        // Deleting client 1 (Nile Foods) leaves its visits with no client to name.
        server.store.delete("crm_clients", 1);
        RecyclerView history = list(home(1), 1);
        TestSession.waitFor(() -> history.getAdapter().getItemCount() == 10);
        // Scrolling far down forces rows to be recycled, so the row at position 9 reuses a view
        // that may have held another client's name.
        history.scrollBy(0, 100000);
        TestSession.waitFor(() -> history.findViewHolderForAdapterPosition(9) != null);
        // The test expects position 9 to be the visit whose client was deleted and its title to be
        // empty rather than a stale name.
        assertEquals("", text(history.findViewHolderForAdapterPosition(9).itemView, R.id.tv_history_item_title));
    }

    @Test
    public void plannedVisitsPageDeleteEditAndStart() {
        // Ten planned visits for client 2 plus the two seeded ones make twelve.
        for (int i = 0; i < 10; i++) {
            JsonObject v = new JsonObject();
            v.addProperty("employee_id", 1);
            v.addProperty("client_id", 2);
            v.addProperty("status", "planned");
            v.addProperty("planned_date", "2027-01-0" + i);
            server.store.add("visits", v);
        }
        VisitsHomeActivity home = home(2);
        RecyclerView planned = list(home, 2);
        TestSession.waitFor(() -> planned.getAdapter().getItemCount() == 10);
        planned.scrollToPosition(9);
        // Only ten come at first; scrolling to the tenth loads the rest, bringing the count to
        // twelve.
        TestSession.waitFor(() -> planned.getAdapter().getItemCount() == 12);

        planned.scrollToPosition(11);
        TestSession.waitFor(() -> planned.findViewHolderForAdapterPosition(11) != null);
        // Position 11 holds seeded visit 3, whose notes are "Contract signing".
        View last = planned.findViewHolderForAdapterPosition(11).itemView;
        assertEquals("Contract signing", text(last, R.id.planned_notes));
        last.findViewById(R.id.planned_edit).performClick();
        ViewVisit edit = next(home, ViewVisit.class);
        assertTrue(edit.getIntent().getBooleanExtra(IntentKeys.CAN_EDIT, false));
        ((EditText) edit.findViewById(R.id.visit_notes)).setText("Bring the contract");
        edit.findViewById(R.id.visit_button).performClick();
        ShadowLooper.idleMainLooper();
        TestSession.waitFor(edit::isFinishing);
        assertEquals("Bring the contract", visit(3).get("notes").getAsString());

        // Position 10 holds visit 4; after it is deleted the count drops to 11 and visit 3 moves
        // up to position 10.
        planned.findViewHolderForAdapterPosition(10).itemView.findViewById(R.id.planned_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSession.waitFor(() -> planned.getAdapter().getItemCount() == 11 && planned.findViewHolderForAdapterPosition(10) != null);
        assertEquals(null, visit(4));

        // Starting the visit now at position 10, visit 3, marks it open and passes its data to
        // EndVisitActivity.
        planned.findViewHolderForAdapterPosition(10).itemView.findViewById(R.id.planned_start).performClick();
        EndVisitActivity end = next(home, EndVisitActivity.class);
        assertEquals("open", visit(3).get("status").getAsString());
        assertEquals("Nile Foods", ((OpenVisitDataResponse) end.getIntent().getSerializableExtra(IntentKeys.VISIT_OBJECT)).getAttributes().getClientName());
    }

    @Test
    public void aSecondDeleteAskedWhileTheFirstIsOnItsWayDeletesItsOwnVisit() {
        VisitsHomeActivity home = home(2);
        RecyclerView planned = list(home, 2);
        TestSession.waitFor(() -> planned.getChildCount() == 2);
        // Row 0 is visit 4 and row 1 is visit 3; the second delete dialog is opened before the
        // first delete has finished.
        planned.getChildAt(0).findViewById(R.id.planned_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        planned.getChildAt(1).findViewById(R.id.planned_delete).performClick();
        AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirmed only after the first delete has removed its row, so the check is that the
        // second dialog still deletes visit 3, the row it was opened for.
        TestSession.waitFor(() -> planned.getAdapter().getItemCount() == 1);
        second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSession.waitFor(() -> planned.getAdapter().getItemCount() == 0);
        assertEquals(null, visit(3));
    }

    @Test
    public void startingWhileAnotherVisitIsOpenShowsTheServersRefusal() {
        VisitsHomeActivity home = home(2);
        RecyclerView planned = list(home, 2);
        TestSession.waitFor(() -> planned.getChildCount() == 2);
        // Visit 4 is opened on the server after the list loaded, so the app still shows it as
        // planned and the refusal can only come from the server.
        visit(4).addProperty("status", "open");
        planned.getChildAt(1).findViewById(R.id.planned_start).performClick();
        TestSession.waitFor(() -> shows(home.getWindow().getDecorView(), "You have an open visit; end it first"));
        assertEquals("planned", visit(3).get("status").getAsString());
        // No screen was started, so the app stayed on the home after the refusal.
        assertEquals(null, shadowOf(home).peekNextStartedActivity());
    }
}

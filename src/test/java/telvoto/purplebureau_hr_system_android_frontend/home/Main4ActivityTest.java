/*
 * Runs the theme 4 home against a fresh `HrServer` in each test, started in `@Before` and stopped
 * in `@After`, rather than through SignedInTest. Each test signs in an employee and opens home
 * through `HomeSession`, then checks the blocks on screen, the preferences home writes and the
 * screens it starts. `item` lays out a `RecyclerView` at a fixed size so the view holders exist
 * and can be clicked.
 */
package telvoto.purplebureau_hr_system_android_frontend.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static telvoto.purplebureau_hr_system_android_frontend.home.HomeSession.nextStarted;
import static telvoto.purplebureau_hr_system_android_frontend.home.HomeSession.nextStartedName;
import static telvoto.purplebureau_hr_system_android_frontend.home.HomeSession.openHome;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonParser;

import java.lang.reflect.Field;

import hrserver.HrServer;
import hrserver.Store;
import telvoto.purplebureau_hr_system_android_frontend.MainActivities.Main4Activity.Main4Activity;
import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.Singletone.UserData;
import telvoto.purplebureau_hr_system_android_frontend.TestSession;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorView;

/**
 * The home screen (theme 4) for signed-in employees against the HR server.
 */
@RunWith(RobolectricTestRunner.class)
public class Main4ActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private HrServer server;

    @Before
    public void start() throws Exception {
        server = TestSession.startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Signs in, then returns home once its main container is visible.
     */
    private Main4Activity home(String email, String password) {
        TestSession.signIn(email, password);
        return openHome();
    }

    private static View item(RecyclerView list, int position) {
        // Measures at 1080 wide and at most 2000 tall, then lays out; without a layout,
        // `findViewHolderForAdapterPosition` returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Main4Activity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void homeDataAndSubordinatesCountLoadAndRetryAfterAnError() throws Exception {
        TestSession.signIn("nadia.kamal@example.com", "secret1");
        // A device token saved before home opens is sent to the server, as the last check shows.
        Settings.saveInPreference(app, "device_token", "device-1");
        // The port is kept so the restarted server answers at the address the app already uses.
        int port = server.port();
        server.stop();
        // an error dialog an earlier test left open would hold this one back
        Field shown = ErrorView.class.getDeclaredField("dialog");
        shown.setAccessible(true);
        shown.set(null, null);
        Main4Activity home = Robolectric.buildActivity(Main4Activity.class).setup().get();
        // With the server down, opening home must bring up the error dialog.
        TestSession.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        server = HrServer.start(port);
        // The new server does not know the session, so the signed-in token is registered with
        // employee 1.
        server.tokens.put(UserData.getInstance().user.getAuthentication_token(), 1);
        // Try again repeats the home request, now against the running server.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_try_again).performClick();
        TestSession.waitFor(() -> home.findViewById(R.id.container_main_page).getVisibility() == View.VISIBLE);
        // the subordinates count comes with the next opening, the server being up
        Robolectric.buildActivity(Main4Activity.class).setup();
        TestSession.waitFor(() -> Settings.getIntFromPreference(app, "sub_ordinates_count") == 2);
        // The device token was stored on employee 1.
        assertEquals("device-1", server.store.get("employees", 1).get("device_token").getAsString());
    }

    @Test
    public void shortcutGridPagesByFourAndOpensTargets() {
        Main4Activity home = home("nadia.kamal@example.com", "secret1");
        RecyclerView grid = home.findViewById(R.id.recyclerView);
        // 12 shortcuts split into pages of four give 3 indicator dots.
        assertEquals(12, grid.getAdapter().getItemCount());
        assertEquals(3, ((ViewGroup) home.findViewById(R.id.indicator)).getChildCount());
        // The subordinate count is waited for before the shortcuts are clicked; position 3 then
        // opens manager approval.
        TestSession.waitFor(() -> Settings.getIntFromPreference(app, "sub_ordinates_count") == 2);
        item(grid, 3).performClick();
        assertEquals("NewManagerApprovalActivity", nextStartedName());
        item(grid, 7).performClick();
        assertEquals("GameChoiceActivity", nextStartedName());
    }

    @Test
    public void bannerOpensThePicture() {
        Main4Activity home = home("nadia.kamal@example.com", "secret1");
        home.findViewById(R.id.banner).performClick();
        Intent zoom = nextStarted();
        // The banner opens a zoom screen for the company picture's URL.
        assertTrue(zoom.getStringExtra("url").endsWith("/files/logo.png"));
    }

    @Test
    public void bottomListShowsVisitsElseIndividualElseCompanyCalendar() {
        Main4Activity omar = home("omar.fathy@example.com", "secret2");
        // An employee with no visits today sees the individual calendar.
        assertEquals("Individual Calendar", text(omar, R.id.bottomlist_text));
        assertEquals("Team planning", ((TextView) item(omar.findViewById(R.id.bottomlist_recyclerView), 0).findViewById(R.id.title_of_item)).getText());

        Main4Activity karim = home("karim.hassan@example.com", "secret4");
        // Another employee sees the company calendar with 2 entries.
        assertEquals("Company Calendar", text(karim, R.id.bottomlist_text));
        assertEquals(2, ((RecyclerView) karim.findViewById(R.id.bottomlist_recyclerView)).getAdapter().getItemCount());

        // Adds a visit for employee 4 planned for today, using the first ten characters of
        // `Store.now()`.
        server.store.add("visits", JsonParser.parseString("{\"employee_id\": 4, \"client_id\": 1, \"status\": \"planned\", \"planned_date\": \""
                + Store.now().substring(0, 10) + "\"}").getAsJsonObject());
        // Opened without a new sign-in, so the last employee signed in sees the visit.
        Main4Activity visits = openHome();
        assertEquals("Visits", text(visits, R.id.bottomlist_text));
        RecyclerView today = visits.findViewById(R.id.bottomlist_recyclerView);
        assertEquals(1, today.getAdapter().getItemCount());
        assertEquals("Nile Foods", ((TextView) item(today, 0).findViewById(R.id.title_of_item)).getText());
    }

    @Test
    public void salarySlipHidesValuesUntilShownAndOpensDetails() {
        Main4Activity home = home("nadia.kamal@example.com", "secret1");
        assertEquals(View.VISIBLE, home.findViewById(R.id.salary_slip_content).getVisibility());
        // Values stay masked until the switch is turned on.
        assertEquals("************", text(home, R.id.salary_slip_net_value));
        ((Switch) home.findViewById(R.id.salary_slip_switcher)).setChecked(true);
        // The switch reveals the net and deduction, each with a currency prefix.
        assertEquals("EGP 18550.25", text(home, R.id.salary_slip_net_value));
        assertEquals("EGP 3200.25", text(home, R.id.salary_slip_deduction_value));
        home.findViewById(R.id.salary_slip_see_more).performClick();
        assertEquals("SalaryInfoActivity", nextStartedName());
        home.findViewById(R.id.salary_slip_clickable_view).performClick();
        // The clickable area passes the slip's details as extras to the next screen.
        Intent details = nextStarted();
        assertEquals("November 2026", details.getStringExtra("hire_date"));
        assertEquals(18550.25, details.getDoubleExtra("net_salary", 0), 0.001);
        assertEquals("1100.25", details.getStringExtra("social"));
        assertEquals(250.5, details.getDoubleExtra("transportation_expenses", 0), 0.001);
    }

    @Test
    public void lookupsAreCachedInThePreferences() {
        home("nadia.kamal@example.com", "secret1");
        // These values are fetched after home opens, so the test waits for them in the
        // preferences.
        TestSession.waitFor(() -> Settings.getIntFromPreference(app, "game_questions_per_party") == 5);
        TestSession.waitFor(() -> Settings.getFromPreference(app, "AlarmType").contains("Evacuation")
                && Settings.getFromPreference(app, "AlarmSeverity").contains("High"));
        assertEquals("true", Settings.getFromPreference(app, "access_mobile"));
        assertEquals("false", Settings.getFromPreference(app, "access_twitter"));
        assertEquals("multiplayer", Settings.getFromPreference(app, "game_type"));
    }

    @Test
    public void alarmBroadcastOpensTheAlert() {
        home("nadia.kamal@example.com", "secret1");
        // A `pushNotification` broadcast of type 4 opens the alert screen carrying its message and
        // severity.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("pushNotification")
                .putExtra("type", 4).putExtra("message", "Fire drill at noon").putExtra("severity_id", "3"));
        Intent alert = nextStarted();
        assertTrue(alert.getComponent().getClassName().endsWith(".NotificationAlert"));
        assertEquals("Fire drill at noon", alert.getStringExtra("message"));
        assertEquals("3", alert.getStringExtra("severity_id"));
    }
}

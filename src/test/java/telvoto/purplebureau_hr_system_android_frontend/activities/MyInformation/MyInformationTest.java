/*
 * Checks the My Information screen against a local HrServer. Each test signs in as one seeded
 * employee and opens the activity through open, which waits until base_frame is visible. It then
 * reads header texts, tabs, fragments and the intents the buttons start. The helpers share the
 * controller field so that tearDown can end whichever activity a test built. The last test empties
 * the server's token map to force an Unauthorized answer, then restores it and retries from the
 * snackbar.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.MyInformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import hrserver.HrServer;
import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.TestSession;
import telvoto.purplebureau_hr_system_android_frontend.activities.CreateRequestsActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.MyCalenderActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.MyInformation.UI.AttendanceFragment;
import telvoto.purplebureau_hr_system_android_frontend.activities.MyInformation.UI.CheckInOutActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.MyInformation.UI.MyInformationActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.MyInformation.UI.ProfileActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.MyInformation.UI.VacationsFragment;
import telvoto.purplebureau_hr_system_android_frontend.activities.Notifications.UI.NotificationListActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.SalaryInfoActivity;

/**
 * My Information: the header, the tabs the permissions allow, the check button, the buttons, the
 * last salary and attendance tabs, and a server error with retry.
 */
@RunWith(RobolectricTestRunner.class)
public class MyInformationTest {
    private HrServer server;
    /**
     * Set by open or by a test that builds the activity itself; it stays null when a test fails
     * before that, which tearDown checks.
     */
    private ActivityController<MyInformationActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = TestSession.startServer();
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        server.stop();
    }

    /**
     * Signs in before the activity is built. base_frame turning VISIBLE marks a loaded screen,
     * since the error test shows it stays GONE on a failed load, and the extra idle runs anything
     * still posted to the main looper.
     */
    private MyInformationActivity open(String email, String password) {
        TestSession.signIn(email, password);
        controller = Robolectric.buildActivity(MyInformationActivity.class).setup();
        MyInformationActivity activity = controller.get();
        TestSession.waitFor(() -> activity.findViewById(R.id.base_frame).getVisibility() == View.VISIBLE);
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Moves SystemClock two seconds ahead before each tap, so taps made back to back in one test
     * are at least that far apart on the device clock.
     */
    private static void click(android.app.Activity activity, int id) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Returns the first attached fragment of the given type from the support fragment manager, and
     * fails the test with the type's simple name when none is attached.
     */
    private static <F extends Fragment> F page(MyInformationActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void showsHeaderTabsAndOpensTheScreens() {
        Settings.saveLabels(Collections.singletonMap("location_setting", "false"));
        MyInformationActivity activity = open("nadia.kamal@example.com", "secret1");
        assertEquals("Nadia Kamal", text(activity, R.id.TV_username));
        assertEquals("Id: E1001", text(activity, R.id.TV_id));
        assertEquals("Head Office", text(activity, R.id.TV_branch));
        assertEquals("HR Manager", text(activity, R.id.TV_job));
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // Three tabs, with Vacations first and Attendance third; the middle tab is not checked
        // here.
        assertEquals(3, tabs.getTabCount());
        assertEquals("Vacations", tabs.getTabAt(0).getText().toString());
        assertEquals("Attendance", tabs.getTabAt(2).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.Btn_my_calendar).getVisibility());
        // Out since the last check-out, and the company shows the next action.
        assertEquals("Check in", text(activity, R.id.Btn_check_txt));
        assertTrue(activity.findViewById(R.id.Btn_check).isEnabled());

        // getNextStartedActivity removes the intent it returns, so each assertion sees only the
        // screen started by the tap just before it.
        click(activity, R.id.Btn_my_profile);
        assertEquals(ProfileActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity, R.id.Btn_my_notification);
        assertEquals(NotificationListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity, R.id.Btn_my_calendar);
        assertEquals(MyCalenderActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity, R.id.Btn_check_txt);
        assertEquals(CheckInOutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void vacationsTabListsTheRequestsAndOpensOne() {
        MyInformationActivity activity = open("omar.fathy@example.com", "secret2");
        // The vacations list is a LinearLayout with one child view per request, and the test
        // expects two for this employee.
        android.widget.LinearLayout list = page(activity, VacationsFragment.class).getView().findViewById(R.id.vacations_list);
        TestSession.waitFor(() -> list.getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            // No row order is assumed: the loop skips rows whose status text is not Pending,
            // checks the first pending one and returns, and falls through to the AssertionError
            // when no row is pending.
            if (!((TextView) row.findViewById(R.id.TV_check_out)).getText().toString().equals("Pending")) continue;
            assertEquals("2", ((TextView) row.findViewById(R.id.TV_hours)).getText().toString());
            row.performClick();
            android.content.Intent request = shadowOf(activity).getNextStartedActivity();
            assertEquals(CreateRequestsActivity.class.getName(), request.getComponent().getClassName());
            assertEquals("2", request.getStringExtra("id"));
            return;
        }
        throw new AssertionError("no pending request");
    }

    @Test
    public void lastSalaryTabShowsTheLatestPeriodAndOpensDetails() {
        MyInformationActivity activity = open("nadia.kamal@example.com", "secret1");
        assertEquals("November 2026", text(activity, R.id.TV_date_value));
        // The server computes the net from gross, tax and deductions.
        assertEquals("21750", text(activity, R.id.TV_total_value));
        click(activity, R.id.Btn_details);
        assertEquals(SalaryInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutSalaryOrCalendarPermissionShowsNoDataAndNoCalendar() {
        // For this employee the test expects the salary card to give way to TV_no_data and the
        // calendar button to be removed.
        MyInformationActivity activity = open("salma.adel@example.com", "secret3");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.TV_no_data).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.CS_salary_details).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.Btn_my_calendar).getVisibility());
    }

    @Test
    public void attendanceTabMovesBetweenWeeks() {
        MyInformationActivity activity = open("nadia.kamal@example.com", "secret1");
        AttendanceFragment attendance = page(activity, AttendanceFragment.class);
        View view = attendance.getView();
        RecyclerView list = view.findViewById(R.id.recycler_view);
        // This week's answer must be in before the weeks move, or it could replace the week asked for.
        TestSession.waitFor(() -> list.getAdapter() != null);
        view.findViewById(R.id.IM_next_week).performClick();
        ShadowLooper.idleMainLooper();
        // Asking for the next week, which holds nothing, brings up a No Data toast.
        assertEquals("No Data", ShadowToast.getTextOfLatestToast());

        view.findViewById(R.id.image_prev_week).performClick();
        ShadowLooper.idleMainLooper();
        // A week back holds the seeded day: 09:00 to 17:30 with a half-hour break.
        TestSession.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // A RecyclerView creates its child views only during layout, so it is measured and laid
        // out in a 1000 by 1000 box before getChildAt(0) can return the row.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals("08:00:00", ((TextView) list.getChildAt(0).findViewById(R.id.TV_hours)).getText().toString());
        // The seeded day spans 8.5 hours, less a 0.5 hour break, giving 08:00:00 on the row; as
        // the only day, it gives the same total for the week.
        assertEquals("08:00:00", ((TextView) view.findViewById(R.id.TV_week_working_hours_tv)).getText().toString());
    }

    @Test
    public void serverErrorShowsWithRetry() {
        TestSession.signIn("nadia.kamal@example.com", "secret1");
        // The token map is copied before it is cleared, so the same sessions can be put back for
        // the retry; while the map is empty the server answers Unauthorized.
        java.util.Map<String, Integer> tokens = new java.util.HashMap<>(server.tokens);
        server.tokens.clear();
        controller = Robolectric.buildActivity(MyInformationActivity.class).setup();
        MyInformationActivity activity = controller.get();
        // The snackbar's action view appearing marks the failed load; the snackbar text carries
        // the server's message, and base_frame stays GONE.
        TestSession.waitFor(() -> activity.findViewById(com.google.android.material.R.id.snackbar_action) != null);
        assertEquals("Unauthorized", text(activity, com.google.android.material.R.id.snackbar_text));
        assertEquals(View.GONE, activity.findViewById(R.id.base_frame).getVisibility());

        server.tokens.putAll(tokens);
        // The snackbar action retries the load with the tokens restored, and the header then fills
        // in as in a normal open.
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        TestSession.waitFor(() -> activity.findViewById(R.id.base_frame).getVisibility() == View.VISIBLE);
        assertEquals("Nadia Kamal", text(activity, R.id.TV_username));
    }
}

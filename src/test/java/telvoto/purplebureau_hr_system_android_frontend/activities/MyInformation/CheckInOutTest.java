/*
 * Exercises the check-in screen end to end against a local HrServer. After signing in, it gives
 * Robolectric a granted fine-location permission and a fixed GPS fix. It then presses the check
 * and break buttons in turn and compares each label change with the attendance_logs rows the
 * server stored for employee 1. Each press is followed by a wait for the label the next state
 * should show, so the stored actions grow one at a time and in the order pressed.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.MyInformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import hrserver.HrServer;
import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.TestSession;
import telvoto.purplebureau_hr_system_android_frontend.activities.MyInformation.UI.CheckInOutActivity;

/**
 * The working-hours screen: check in, break in and out, check out, each posted with the device's
 * location, and the state the server computes from them.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckInOutTest {

    @Test
    public void postsEachActionWithTheLocationAndShowsTheNewState() throws Exception {
        HrServer server = TestSession.startServer();
        ActivityController<CheckInOutActivity> controller = null;
        try {
            TestSession.signIn("nadia.kamal@example.com", "secret1");
            // The permission, the enabled GPS provider and the last known fix together give the
            // shadowed LocationManager a position to report; the latitude and longitude set here
            // are the values compared with the stored log below.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
            shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            Location here = new Location(LocationManager.GPS_PROVIDER);
            here.setLatitude(30.0444);
            here.setLongitude(31.2357);
            shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

            controller = Robolectric.buildActivity(CheckInOutActivity.class).setup();
            CheckInOutActivity activity = controller.get();
            Button check = activity.findViewById(R.id.check_in_out_btn);
            Button breakButton = activity.findViewById(R.id.break_in_out_btn);
            // The seeded days end with a check-out.
            TestSession.waitFor(() -> check.getText().toString().equals("Check in"));
            // Before any press the break button is GONE, and the test expects it to turn VISIBLE
            // only after the check-in below.
            assertEquals(View.GONE, breakButton.getVisibility());

            press(check);
            TestSession.waitFor(() -> check.getText().toString().equals("Check out"));
            // The last of employee 1's logs is taken as the action just posted, and the 1e-9
            // tolerance compares the stored coordinates without needing exact double equality.
            List<JsonObject> logs = server.store.find("attendance_logs", l -> l.get("employee_id").getAsInt() == 1);
            JsonObject last = logs.get(logs.size() - 1);
            assertEquals("check_in", last.get("action").getAsString());
            assertEquals(30.0444, last.get("latitude").getAsDouble(), 1e-9);
            assertEquals(31.2357, last.get("longitude").getAsDouble(), 1e-9);
            assertEquals("00:00:00", ((TextView) activity.findViewById(R.id.check_check_out_value)).getText().toString());
            assertEquals(View.VISIBLE, breakButton.getVisibility());

            // Each break press flips the label from Break in to Break out and back; the wait after
            // each press means the server receives break_in before break_out.
            press(breakButton);
            TestSession.waitFor(() -> breakButton.getText().toString().equals("Break out"));
            press(breakButton);
            TestSession.waitFor(() -> breakButton.getText().toString().equals("Break in"));
            press(check);
            TestSession.waitFor(() -> check.getText().toString().equals("Check in"));
            assertEquals(View.GONE, breakButton.getVisibility());
            StringBuilder actions = new StringBuilder();
            for (JsonObject l : server.store.find("attendance_logs", l -> l.get("employee_id").getAsInt() == 1)) {
                actions.append(l.get("action").getAsString()).append(' ');
            }
            // endsWith ignores earlier history: the leading check_out is the seeded days' last
            // action, followed by the four actions pressed here, each with the trailing space the
            // loop appends.
            assertTrue(actions.toString().endsWith("check_out check_in break_in break_out check_out "));
        } finally {
            // controller is still null if anything before setup threw, so the lifecycle is unwound
            // only for a built activity, while the server is stopped in every case.
            if (controller != null) controller.pause().stop().destroy();
            server.stop();
        }
    }

    /**
     * performClick runs the click listener synchronously, and idling the main looper afterwards
     * runs whatever the click posted there before the caller waits on the labels.
     */
    private static void press(View button) {
        button.performClick();
        ShadowLooper.idleMainLooper();
    }
}

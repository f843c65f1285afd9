/*
 * Checks the full-screen alarm activity. It is started with an intent holding title, message,
 * severity id, sender id and vibrate and sound flags. It must show the severity name from the list
 * saved in preferences and the sender's name from the server, and close on its close button.
 */
package telvoto.purplebureau_hr_system_android_frontend.notifications;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import hrserver.HrServer;
import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.TestSession;
import telvoto.purplebureau_hr_system_android_frontend.activities.NotificationAlert;

@RunWith(RobolectricTestRunner.class)
public class NotificationAlertTest {

    @Test
    public void showsTheAlarmItIsHandedUntilClosed() throws Exception {
        // The server is started inside the test rather than in a @Before method, so the finally
        // block is what stops it when an assertion fails.
        HrServer server = TestSession.startServer();
        try {
            TestSession.signIn("nadia.kamal@example.com", "secret1");
            // Severity names come from this cached JSON rather than from the server, so
            // severity_id "2" has to show as "High".
            Settings.saveInPreference(RuntimeEnvironment.getApplication(), "AlarmSeverity", "[{\"id\":1,\"name\":\"Low\"},{\"id\":2,\"name\":\"High\"}]");
            // Every extra is a string, ids and flags included, so the activity has to parse them
            // itself.
            Intent alarm = new Intent(RuntimeEnvironment.getApplication(), NotificationAlert.class)
                    .putExtra("title", "Evacuation").putExtra("message", "Leave the building now.")
                    .putExtra("severity_id", "2").putExtra("sender_id", "2").putExtra("is_vibrate", "1").putExtra("is_sound", "0");
            NotificationAlert activity = Robolectric.buildActivity(NotificationAlert.class, alarm).setup().get();
            View screen = activity.getWindow().getDecorView();
            // The sender's name arrives asynchronously, so the wait comes before the checks on the
            // text that is already set.
            TestSession.waitFor(() -> TestSession.find(screen, "From: Omar Fathy") != null);
            for (String text : new String[]{"Evacuation", "Leave the building now.", "High"}) assertNotNull(TestSession.find(screen, text));
            TestSession.click(activity.findViewById(R.id.btn_alert_close));
            // isFinishing confirms the close button finishes the activity rather than only hiding
            // its views.
            assertTrue(activity.isFinishing());
        } finally {
            server.stop();
        }
    }
}

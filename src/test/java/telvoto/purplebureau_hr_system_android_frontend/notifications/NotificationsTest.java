/*
 * Tests the general notification list and its details screen. setUp seeds eleven notifications
 * from employee 2 to employee 1 through InformerTest.send and then signs in. The first test covers
 * the header, paging, pull-to-refresh and opening a row. The second opens details from an id alone
 * and checks that back starts the home screen chosen by a saved theme value.
 */
package telvoto.purplebureau_hr_system_android_frontend.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import hrserver.HrServer;
import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.TestSession;
import telvoto.purplebureau_hr_system_android_frontend.activities.Notifications.UI.NotificationDetails;
import telvoto.purplebureau_hr_system_android_frontend.activities.Notifications.UI.NotificationListActivity;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    private HrServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSession.startServer();
        // Eleven are seeded, yet the first test expects twelve items once all pages load. The
        // server therefore already holds one more notification for this employee, which is
        // notification 1 in the second test.
        for (int i = 1; i <= 11; i++) InformerTest.send(server, 2, "Notice " + i, "Message " + i, 1);
        TestSession.signIn("nadia.kamal@example.com", "secret1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pagesRefreshesAndOpensTheWholeNotification() throws Exception {
        NotificationListActivity activity = Robolectric.buildActivity(NotificationListActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        assertNotNull(TestSession.find(screen, "Nadia Kamal"));
        assertNotNull(TestSession.find(screen, "E1001"));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The check is at least ten rather than an exact page size. Scrolling to the last item
        // must then load the remainder, bringing the total to 12.
        TestSession.waitFor(() -> list.getAdapter().getItemCount() >= 10);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestSession.waitFor(() -> list.getAdapter().getItemCount() == 12);

        InformerTest.send(server, 3, "Fresh news", "Just sent", 1);
        // SwipeRefreshLayout keeps its listener in the private field mListener. Reading it by
        // reflection lets the test call onRefresh directly instead of simulating a swipe gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.swipe_refresh_layout))).onRefresh();
        // The newly sent item is expected at the top after the refresh, so scrolling to 0 brings
        // it into the bound views.
        list.scrollToPosition(0);
        TestSession.waitFor(() -> TestSession.find(list, "Fresh news") != null);

        // After scrolling to the top, child 0 is the newest row. Its click records the details
        // intent, which is replayed into a new activity.
        TestSession.click(list.getChildAt(0));
        Intent next = shadowOf(activity).getNextStartedActivity();
        NotificationDetails details = Robolectric.buildActivity(NotificationDetails.class, next).setup().get();
        // The details show the sender's name beside the title and message, so the sender lookup is
        // checked too.
        for (String text : new String[]{"Salma Adel", "Fresh news", "Just sent"}) assertNotNull(TestSession.find(details.getWindow().getDecorView(), text));
    }

    @Test
    public void detailsFetchedByIdAndBackOpensTheHomeScreen() {
        // Theme value 4 selects the home class. The final assertion compares against
        // Settings.getHomeClass(4) itself, so the test holds whichever class 4 maps to.
        Settings.saveInPreference(RuntimeEnvironment.getApplication(), "HOME_PAGE_THEME_KEY", 4);
        // Only the id is passed, so the details screen must fetch notification 1 from the server
        // instead of reading its fields from the intent.
        Intent byId = new Intent(RuntimeEnvironment.getApplication(), NotificationDetails.class)
                .putExtra("notification_du_informer_details_key", 1);
        NotificationDetails details = Robolectric.buildActivity(NotificationDetails.class, byId).setup().get();
        View screen = details.getWindow().getDecorView();
        TestSession.waitFor(() -> TestSession.find(screen, "Payslip ready") != null);
        // Notification 1 is expected to show the text "Automatic notification".
        assertNotNull(TestSession.find(screen, "Automatic notification"));
        // The activity was built directly with nothing beneath it. Back must start the home
        // activity, and idling the looper lets that start be recorded before it is read.
        details.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(Settings.getHomeClass(4).getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }
}

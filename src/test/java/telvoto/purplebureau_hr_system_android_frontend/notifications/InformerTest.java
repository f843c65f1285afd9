/*
 * Drives the informer history screen against an HR server started for each test. setUp posts two
 * notifications through the server's send endpoint and then signs in. One is sent to the signed-in
 * employee and one is sent by that employee, so the received tab should show one row and the sent
 * tab one row. openRow finds a row by title, clicks it and builds the details activity from the
 * intent the click recorded, so it needs the list loaded first. The static send helper is also
 * used by NotificationsTest to seed its data.
 */
package telvoto.purplebureau_hr_system_android_frontend.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;

import hrserver.HrServer;
import hrserver.Resp;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.TestSession;
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.ui.informer.informer_feature.InformerNotificationActivity;
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.ui.informer.informer_feature.InformerNotificationDetailsActivity;

@RunWith(RobolectricTestRunner.class)
public class InformerTest {
    /**
     * Started in setUp and stopped in tearDown, so each test sees only the notifications setUp
     * sends.
     */
    private HrServer server;

    /** The employee "from" sends an informer notification to the others, as their own app would. */
    static void send(HrServer server, int from, String title, String message, int... to) throws IOException {
        // The Authorization header is the token server.signIn(from) returns, so the server records
        // "from" as the sender. The varargs array goes out as receiver_ids: send(server, 2, ...,
        // 1, 3) targets employees 1 and 3.
        Request request = new Request.Builder().url("http://" + server.domain() + "/api/informer/send")
                .header("Authorization", server.signIn(from))
                .post(RequestBody.create(MediaType.parse("application/json"),
                        Resp.obj("title", title, "message", message, "receiver_ids", to).toString())).build();
        // try-with-resources closes the response. A status other than 200 fails the calling test
        // while seeding, before any screen is built.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertEquals(200, response.code());
        }
    }

    @Before
    public void setUp() throws Exception {
        server = TestSession.startServer();
        // Employee 2 sends to 1 and 3, and employee 1 sends to 2. The assertions below treat the
        // signed-in account as employee 1, so it has one received and one sent notification.
        send(server, 2, "Fire drill", "Leave by the east stairs at 11:00.", 1, 3);
        send(server, 1, "Report due", "Send the weekly report today.", 2);
        TestSession.signIn("nadia.kamal@example.com", "secret1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The title text may not be bound yet, so this waits for it first. It clicks that text's
     * parent, which is the row, then replays the recorded intent because Robolectric does not
     * launch the next activity itself.
     */
    private InformerNotificationDetailsActivity openRow(InformerNotificationActivity history, String title) {
        RecyclerView list = history.findViewById(R.id.informer_recycler);
        TestSession.waitFor(() -> TestSession.find(list, title) != null);
        // getParent assumes the title view sits directly inside the clickable row layout.
        View row = (View) TestSession.find(list, title).getParent();
        TestSession.click(row);
        Intent next = shadowOf(history).getNextStartedActivity();
        return Robolectric.buildActivity(InformerNotificationDetailsActivity.class, next).setup().get();
    }

    @Test
    public void receivedAndSentHistoryOpenTheirDetails() {
        InformerNotificationActivity history = Robolectric.buildActivity(InformerNotificationActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.informer_recycler);
        // Exactly one item, because only the notification sent to this employee belongs in the
        // received list and the one they sent must not appear.
        TestSession.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertNotNull(TestSession.find(list, "Fire drill"));

        InformerNotificationDetailsActivity received = openRow(history, "Fire drill");
        // A received item carries notification_type_key false. The default of true makes the
        // assertion fail if the extra is missing.
        assertFalse(received.getIntent().getBooleanExtra("notification_type_key", true));
        TestSession.waitFor(() -> TestSession.find(received.getWindow().getDecorView(), "Leave by the east stairs at 11:00.") != null);

        TabLayout tabs = history.findViewById(R.id.informer_tabs);
        // Tab index 1 is the sent list. Idling the main looper lets it reload before openRow
        // searches for the row.
        tabs.getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        InformerNotificationDetailsActivity sent = openRow(history, "Report due");
        View details = sent.getWindow().getDecorView();
        // The sent details load their receivers asynchronously, so the test waits for the
        // receiver's name before checking the message and the receiver status text.
        TestSession.waitFor(() -> TestSession.find(details, "Omar Fathy") != null);
        assertNotNull(TestSession.find(details, "Send the weekly report today."));
        assertNotNull(TestSession.find(details, "Not received yet"));
        assertEquals(View.VISIBLE, sent.findViewById(R.id.activity_informer_notification_details_receivers_recycler).getVisibility());
    }
}

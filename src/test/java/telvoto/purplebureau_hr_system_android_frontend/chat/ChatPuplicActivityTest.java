/*
 * Robolectric tests drive the public chat screen against the signed-in session's server store,
 * which starts with two chat messages. Each test builds the activity through open, which waits
 * until the list shows a given number of rows. Messages are then typed and sent through send. The
 * tests cover paging older messages, sending, reporting by long click, keeping a message written
 * offline until the server can be reached, and push broadcasts.
 */
package telvoto.purplebureau_hr_system_android_frontend.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import hrserver.Resp;
import telvoto.purplebureau_hr_system_android_frontend.MainActivities.Main4Activity.Main4Activity;
import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.DBHelper;
import telvoto.purplebureau_hr_system_android_frontend.SignedInTest;
import telvoto.purplebureau_hr_system_android_frontend.TestSession;
import telvoto.purplebureau_hr_system_android_frontend.activities.NotificationAlert;
import telvoto.purplebureau_hr_system_android_frontend.activities.chat.ui.old.ChatPuplicActivity;
import telvoto.purplebureau_hr_system_android_frontend.models.Employee;
import telvoto.purplebureau_hr_system_android_frontend.models.chat.old.ChatRoomMessage;

@RunWith(RobolectricTestRunner.class)
public class ChatPuplicActivityTest extends SignedInTest {
    private ChatPuplicActivity chat;
    private RecyclerView messages;

    /**
     * Builds and resumes the activity, then waits until the first load has filled the adapter to
     * the expected count. Without the wait, assertions would see an empty list.
     */
    private void open(int expectedMessages) {
        chat = Robolectric.buildActivity(ChatPuplicActivity.class).setup().get();
        messages = chat.findViewById(R.id.recycler_view);
        TestSession.waitFor(() -> messages.getAdapter().getItemCount() == expectedMessages);
    }

    /**
     * Puts the text in the message box and clicks send. Callers must call open first, because this
     * reads the activity set there.
     */
    private void send(String text) {
        ((EditText) chat.findViewById(R.id.message)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
    }

    @Test
    public void showsPagesSendsAndReportsMessages() {
        // The 23 added rows plus the two already stored make 25. The first page shows only 20 of
        // them.
        for (int i = 0; i < 23; i++) server.store.add("chat_messages", Resp.obj("body", "older " + i, "employee", Resp.obj("id", 2)));
        open(20);
        // Refreshing pulls in the remaining 5 older rows, so the adapter reaches 25.
        chat.onRefresh();
        TestSession.waitFor(() -> messages.getAdapter().getItemCount() == 25);

        send("Hello team");
        TestSession.waitFor(() -> messages.getAdapter().getItemCount() == 26);
        // The 25 earlier rows fill indexes 0 to 24, so the message just sent is stored at index
        // 25.
        assertEquals("Hello team", server.store.list("chat_messages").get(25).get("body").getAsString());

        // A RecyclerView creates no view holders until it is measured and laid out. Without these
        // two calls, findViewHolderForAdapterPosition would return null.
        messages.measure(0, 0);
        messages.layout(0, 0, 480, 4000);
        messages.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        TestSession.waitFor(() -> server.store.list("chat_reports").size() == 1);
        TestSession.waitFor(() -> "The report is sent to the manager".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void messageWrittenOfflineIsSentWhenTheServerIsReached() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the current network info so it can be restored after the offline part of the test.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        open(2);
        // A null active network makes the screen treat the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        send("Written on the train");
        // The offline message is shown at once and queued in the local database, but it does not
        // reach the server, which still holds 2.
        assertEquals(3, messages.getAdapter().getItemCount());
        assertEquals(1, new DBHelper(chat).getAllGroups().size());
        assertEquals(2, server.store.list("chat_messages").size());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // A refresh after reconnecting sends the queued message. The local queue empties only
        // after delivery.
        chat.onRefresh();
        TestSession.waitFor(() -> server.store.list("chat_messages").size() == 3);
        assertEquals("Written on the train", server.store.list("chat_messages").get(2).get("body").getAsString());
        TestSession.waitFor(() -> new DBHelper(chat).getAllGroups().isEmpty());
    }

    @Test
    public void pushedMessagesAppearAlertsOpenAndBackGoesHome() {
        open(2);
        ChatRoomMessage pushed = new ChatRoomMessage("Pushed hello");
        Employee sender = new Employee();
        sender.setId(2);
        pushed.setEmployee(sender);
        // A type 3 push carries a ChatRoomMessage that is appended to the list, giving 3 rows.
        LocalBroadcastManager.getInstance(chat).sendBroadcast(new Intent("pushNotification").putExtra("type", 3).putExtra("message", pushed));
        // Local broadcasts are delivered through the main looper, so it is run before the count is
        // checked.
        ShadowLooper.idleMainLooper();
        assertEquals(3, messages.getAdapter().getItemCount());

        // A type 4 push carries a title and text, and it opens NotificationAlert instead of adding
        // a row.
        LocalBroadcastManager.getInstance(chat).sendBroadcast(new Intent("pushNotification").putExtra("type", 4)
                .putExtra("title", "Fire drill").putExtra("message", "Leave the building"));
        ShadowLooper.idleMainLooper();
        Intent alert = shadowOf(chat).getNextStartedActivity();
        assertEquals(NotificationAlert.class.getName(), alert.getComponent().getClassName());
        assertEquals("Fire drill", alert.getStringExtra("title"));

        // Back from this screen starts Main4Activity as the next activity.
        chat.onBackPressed();
        assertEquals(Main4Activity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }
}

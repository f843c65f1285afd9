/*
 * Checks the push receiver. A broadcast with the messaging RECEIVE action, addressed to this
 * package, must be relayed as a local "pushNotification" broadcast. An alarm push keeps its
 * fields, with type turned from the string "4" into the int 4. A chat push has its JSON message
 * parsed into a ChatRoomMessage.
 */
package telvoto.purplebureau_hr_system_android_frontend.notifications;

import static org.junit.Assert.assertEquals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import telvoto.purplebureau_hr_system_android_frontend.models.chat.old.ChatRoomMessage;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    @Test
    public void pushedAlarmsAndChatMessagesReachTheOpenScreensAsTheirBroadcast() {
        Context app = RuntimeEnvironment.getApplication();
        // Collects every relayed intent, so a push that produced two broadcasts or none would show
        // in the count.
        List<Intent> heard = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent);
            }
        }, new IntentFilter("pushNotification"));
        // setPackage limits delivery to receivers inside this app for the RECEIVE action.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("type", "4").putExtra("title", "Evacuation").putExtra("message", "Leave now").putExtra("severity_id", "2"));
        // Both the app broadcast and the local relay are delivered on the main looper, hence the
        // idle before counting.
        ShadowLooper.idleMainLooper();
        assertEquals(1, heard.size());
        // The push sent type as the string "4". Reading it with getIntExtra and default 0 proves
        // the relay stores an int.
        assertEquals(4, heard.get(0).getIntExtra("type", 0));
        assertEquals("Leave now", heard.get(0).getStringExtra("message"));

        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("type", "3").putExtra("message", "{\"id\":7,\"body\":\"Hello all\",\"employee\":{\"id\":2}}"));
        ShadowLooper.idleMainLooper();
        // The chat relay carries a parsed Serializable object rather than the raw JSON. Its
        // employee id 2 comes from the nested employee object in the payload.
        ChatRoomMessage message = (ChatRoomMessage) heard.get(1).getSerializableExtra("message");
        assertEquals("Hello all", message.getBody());
        assertEquals(2, message.getEmployee().getId());
    }
}

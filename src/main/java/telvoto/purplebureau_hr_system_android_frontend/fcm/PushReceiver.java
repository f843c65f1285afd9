package telvoto.purplebureau_hr_system_android_frontend.fcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;

import telvoto.purplebureau_hr_system_android_frontend.models.chat.old.ChatRoomMessage;

/**
 * Receives the push messages of the company's server (their data arrive as string extras) and hands
 * each to the open screens as the "pushNotification" local broadcast, with its "type" as a number
 * (3 a public chat message, whose "message" JSON becomes a ChatRoomMessage; 4 an alarm) and its
 * other fields as they came.
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle data = intent.getExtras();
        if (data == null) return;
        Intent push = new Intent("pushNotification");
        push.putExtras(data);
        try {
            push.putExtra("type", Integer.parseInt(String.valueOf(data.get("type"))));
        } catch (NumberFormatException noType) {
            push.putExtra("type", 0);
        }
        if (push.getIntExtra("type", 0) == 3 && data.get("message") instanceof String) {
            push.putExtra("message", new Gson().fromJson((String) data.get("message"), ChatRoomMessage.class));
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(push);
    }
}

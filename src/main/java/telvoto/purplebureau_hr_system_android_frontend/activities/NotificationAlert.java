/*
 * Shows an alarm's title, message and severity from the launching intent's extras. When a sender
 * id is given, it fetches that employee's full name and shows it as the sender. It vibrates for
 * one second and plays the default alarm sound when the matching extras are on, and it closes on
 * its close button. onDestroy stops the sound and disposes of the pending name lookup.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.data.network.ApiClient;
import telvoto.purplebureau_hr_system_android_frontend.data.network.NotificationsApi;

/**
 * An alarm sent to the employee while the app is open: its title, message, severity and sender,
 * with a vibration and a sound when the alarm asks for them, until it is closed.
 */
public class NotificationAlert extends AppCompatActivity {
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Kept so onDestroy can stop the sound; stays null when sound is off or no alarm tone is
     * available.
     */
    private Ringtone ringtone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_alert);
        setTitle(Settings.getLocal(LabelKeys.alarm, "Alarm"));
        ((TextView) findViewById(R.id.txt_alert_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.txt_alert_message)).setText(getIntent().getStringExtra("message"));
        ((TextView) findViewById(R.id.txt_alert_severity)).setText(severityName(getIntent().getStringExtra("severity_id")));
        TextView sender = findViewById(R.id.txt_alert_sender);
        String senderId = getIntent().getStringExtra("sender_id");
        if (senderId != null) {
            // The answer is read as JSON at data.full_name; a failed lookup is only printed, and
            // the sender view keeps its layout text.
            disposables.add(ApiClient.create(this, NotificationsApi.class).getEmployee(senderId)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(answer -> sender.setText(Settings.getLocal(LabelKeys.from, "From") + ": "
                            + answer.getAsJsonObject("data").get("full_name").getAsString()), Throwable::printStackTrace));
        }
        if (isOn("is_vibrate")) ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(1000);
        if (isOn("is_sound")) {
            ringtone = RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
            if (ringtone != null) ringtone.play();
        }
        findViewById(R.id.btn_alert_close).setOnClickListener(v -> finish());
    }

    private boolean isOn(String key) {
        String value = getIntent().getStringExtra(key);
        // Only "1", or "true" in any letter case, counts as on; a missing extra or any other value
        // is off. Example: "TRUE" is on, while "0" and "yes" are off.
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    /** The severity's name from the list the home screen stored, else its id. */
    private String severityName(String id) {
        try {
            // Reads the stored preference as a JSON array of objects with id and name, and returns
            // the name of the first object whose id equals the given one.
            for (JsonElement severity : JsonParser.parseString(Settings.getFromPreference(this, "AlarmSeverity")).getAsJsonArray()) {
                if (severity.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return severity.getAsJsonObject().get("name").getAsString();
                }
            }
        } catch (RuntimeException notStored) {
            // no stored list
        }
        return id;
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        if (ringtone != null) ringtone.stop();
        super.onDestroy();
    }
}

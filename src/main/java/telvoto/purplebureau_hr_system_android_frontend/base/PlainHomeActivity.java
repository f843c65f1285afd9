package telvoto.purplebureau_hr_system_android_frontend.base;

import android.os.Bundle;
import android.widget.TextView;

import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.Singletone.UserData;

/**
 * A home screen theme in its plainest form: the shared drawer around a welcome line.
 */
public class PlainHomeActivity extends DrawerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_home);
        ((TextView) findViewById(R.id.plain_text)).setText(Settings.getLocal("welcome", "Welcome") + " "
                + UserData.getInstance().employee.getFirst_name());
    }
}

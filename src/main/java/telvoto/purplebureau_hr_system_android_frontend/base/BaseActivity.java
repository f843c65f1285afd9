package telvoto.purplebureau_hr_system_android_frontend.base;

import android.graphics.Color;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;

/**
 * Base of the screens that set their own layout: it goes under the shared toolbar, which shows
 * the screen's title in the company's header colours.
 */
public abstract class BaseActivity extends AppCompatActivity {
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.activity_base);
        Toolbar toolbar = findViewById(R.id.base_toolbar);
        if (Settings.getApperance() != null) {
            toolbar.setBackgroundColor(Color.parseColor(Settings.getApperance().getMobileHeaderColor()));
            toolbar.setTitleTextColor(Color.parseColor(Settings.getApperance().getMobileHeaderTextColor()));
        }
        setSupportActionBar(toolbar);
        getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(R.id.base_frame), true);
    }
}

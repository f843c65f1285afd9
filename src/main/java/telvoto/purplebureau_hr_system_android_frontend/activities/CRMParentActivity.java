package telvoto.purplebureau_hr_system_android_frontend.activities;

import android.os.Bundle;

import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.base.BaseActivity;

/**
 * The CRM home.
 */
public class CRMParentActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crm_parent);
        setTitle(Settings.getLocal(LabelKeys.crm, "CRM"));
    }
}

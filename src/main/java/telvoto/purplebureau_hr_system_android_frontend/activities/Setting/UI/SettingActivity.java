/*
 * Settings menu whose rows open the language, password and privacy screens, each through a
 * PurpleOneClickListener set up in onCreate. The privacy row gets a listener only when the
 * company's employee mobile feature flag is on; otherwise it is hidden. The screen sends no
 * requests, so it supplies neither a view model nor a retry callback.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.Setting.UI;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;

import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.Singletone.UserData;
import telvoto.purplebureau_hr_system_android_frontend.base.BSActivity;
import telvoto.purplebureau_hr_system_android_frontend.base.BaseViewModel;
import telvoto.purplebureau_hr_system_android_frontend.base.PurpleOneClickListener;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorCallBack;

public class SettingActivity extends BSActivity {


    @BindView(R.id.lin_language_settings)
    RelativeLayout lin_language_settings;
    @BindView(R.id.lin_privacy_settings)
    RelativeLayout lin_privacy_settings;
    @BindView(R.id.lin_change_password_settings)
    RelativeLayout lin_change_password_settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(Settings.getLocal(LabelKeys.settings,"Settings"));
        lin_language_settings.setOnClickListener(new PurpleOneClickListener() {
            @Override
            public void onSingleClick(View v) {
                onClickLanguage();
            }
        });

        lin_change_password_settings.setOnClickListener(new PurpleOneClickListener() {
            @Override
            public void onSingleClick(View v) {
                onClickPassword();
            }
        });
        // The flag is read once in onCreate, so a later change in UserData takes effect only when
        // the activity is created again.
        if (UserData.getInstance().company.getEmployee_mobile_feature())
            lin_privacy_settings.setOnClickListener(new PurpleOneClickListener() {
                @Override
                public void onSingleClick(View v) {
                    onClickPrivacySettings();
                }
            });
        else lin_privacy_settings.setVisibility(View.GONE);
    }

    /**
     * Each of these methods starts a new activity on top of this one, leaving the menu in the back
     * stack.
     */
    public void onClickLanguage() {
        startActivity(new Intent(this, LanguageActivity.class));
    }

    public void onClickPrivacySettings() {
        startActivity(new Intent(this, PrivacyActivity.class));
    }

    public void onClickPassword() {
        startActivity(new Intent(this, ChangePasswordActivity.class));
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public LifecycleOwner getCurrentOwner() {
        return this;
    }

    @Override
    public ErrorCallBack getErrorCallBack() {
        // No request is made here, so there is nothing to retry.
        return null;
    }

    @Override
    public BaseViewModel getViewModel() {
        // Returns null because this screen has no view model of its own.
        return null;
    }
}

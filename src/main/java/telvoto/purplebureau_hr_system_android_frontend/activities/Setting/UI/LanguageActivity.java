/*
 * Shows the available languages in a RecyclerView and saves the chosen one through a chain of
 * view-model events. The save button adjusts the layout direction and calls updateMobileLanguage.
 * A true didUpdateEmployee then stores the id locally and requests labels. A true didLoadLabels
 * opens the home screen for the company, while a false one shows an internet-check toast. The
 * adapter is built in onCreate from the view model's language list and current id, and its
 * getSelectedId is the single value that saving, retrying and storing all read.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.Setting.UI;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Locale;

import telvoto.purplebureau_hr_system_android_frontend.MagnomMainActivity.MainMagnomActivity;
import telvoto.purplebureau_hr_system_android_frontend.MainActivities.Main4Activity.Main4Activity;
import telvoto.purplebureau_hr_system_android_frontend.MainBluePage.MainBlueActivity;
import telvoto.purplebureau_hr_system_android_frontend.MainTreePage.MainTreeActivity;
import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.Singletone.UserData;
import telvoto.purplebureau_hr_system_android_frontend.activities.AmadeusMainActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.Setting.Adapter.LanguagesAdapter;
import telvoto.purplebureau_hr_system_android_frontend.base.BSActivity;
import telvoto.purplebureau_hr_system_android_frontend.main2.Main2Activity;
import telvoto.purplebureau_hr_system_android_frontend.main6.Main6Activity;
import telvoto.purplebureau_hr_system_android_frontend.ui.viewmodels.SettingViewModel;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorCallBack;

public class LanguageActivity extends BSActivity<SettingViewModel> {

    @BindView(R.id.RC_items)
    RecyclerView recyclerView;
    /**
     * Created in onCreate. A selected id of -1 is treated as no selection, and onClickSave refuses
     * to save it.
     */
    LanguagesAdapter adapter;
    /**
     * Holds the resources configuration last adjusted in onClickSave, and is read nowhere else.
     */
    Configuration configuration;

    @Override
    public ErrorCallBack getErrorCallBack() {
        return () -> {
            // Repeats the same two calls as onClickSave, reading the adapter's current selection
            // again, so a retry restarts the same request sequence without the layout-direction
            // step.
            viewModel.onRetrieveDataStart();
            viewModel.updateMobileLanguage(adapter.getSelectedId());
        };
    }

    @Override
    public SettingViewModel getViewModel() {
        viewModel = ViewModelProviders.of(this).get(SettingViewModel.class);
        return viewModel;
    }

    @Override
    public void settingObservers() {
        super.settingObservers();

        viewModel.didUpdateEmployee.observe(this, isUpdated -> {
            // A false value does nothing here. On true, the id is saved before getLabels is
            // requested, so the stored id is already in place when the label result arrives.
            if(isUpdated) {

                viewModel.saveLangId(adapter.getSelectedId());
                viewModel.getLabels();
            }

        });


        viewModel.didLoadLabels.observe(this, isLoaded -> {
            if (isLoaded) {
                openHome();

            } else {
                // Falls back to the string resource when no localized label exists for the
                // internet-check message.
                Toast.makeText(getApplicationContext(), Settings.getLocal(LabelKeys.check_internet, getString(R.string.Check_Your_Internet)), Toast.LENGTH_LONG).show();

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(Settings.getLocal(LabelKeys.language_settings,"Language Settings"));

        // viewModel is read right after super.onCreate, so it must already be assigned by then.
        // The raw cast means getLanguages must return an ArrayList, or a ClassCastException is
        // thrown.
        adapter = new LanguagesAdapter((ArrayList) viewModel.getLanguages(), viewModel.getLangId());
        recyclerView.setAdapter(adapter);

    }

    @OnClick({R.id.btn_save_language})
    public void onClickSave() {

        int id = adapter.getSelectedId();
        // -1 means nothing is selected, so the user is asked to choose and no request is sent.
        if (id == -1)
            Toast.makeText(this, Settings.getLocal(LabelKeys.please_select_language,"please select language"), Toast.LENGTH_LONG).show();
        else {
            // For id 4 the layout direction is taken from an "ar" Locale, which is right-to-left,
            // and any other id uses "en", which is left-to-right. Only the layout direction is
            // set, not the configuration's locale.
            if (id == 4) {
                configuration = getResources().getConfiguration();
                Locale locale = new Locale("ar");

                configuration.setLayoutDirection(locale);
                // The direction is applied to this activity's Resources before the network request
                // starts, so it stays changed even if the update later fails.
                getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
            } else {
                configuration = getResources().getConfiguration();
                Locale locale = new Locale("en");
                configuration.setLayoutDirection(locale);
                getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());

            }
            viewModel.onRetrieveDataStart();
            viewModel.updateMobileLanguage(adapter.getSelectedId());

        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_languages;
    }

    @Override
    public LifecycleOwner getCurrentOwner() {
        return this;
    }

    /**
     * Picks the home activity. A "domain" preference equal to "amadeus", ignoring case, takes
     * priority over the theme. Otherwise themes 1, 2, 3, 5 and 6 each open their own activity, and
     * any other value, such as 4 or 0, falls to Main4Activity. Every branch finishes this screen.
     */
    private void openHome() {

        if (Settings.getFromPreference(this, "domain").toLowerCase().equals("amadeus")) {
            startActivity(new Intent(getApplicationContext(), AmadeusMainActivity.class));
            finish();

        } else {
            switch (UserData.getInstance().company.getHome_page_theme()) {
                case 1:
                    startActivity(new Intent(getApplicationContext(), MainBlueActivity.class));
                    finish();
                    break;

                case 2:
                    startActivity(new Intent(getApplicationContext(), Main2Activity.class));
                    finish();
                    break;

                case 3:
                    startActivity(new Intent(getApplicationContext(), MainTreeActivity.class));
                    finish();
                    break;
                case 5:
                    startActivity(new Intent(getApplicationContext(), MainMagnomActivity.class));
                    finish();
                    break;

                case 6:
                    startActivity(new Intent(getApplicationContext(), Main6Activity.class));
                    finish();
                    break;

                default:
                    startActivity(new Intent(getApplicationContext(), Main4Activity.class));
                    finish();
                    break;

            }
        }
        // The toast uses the application context, so it still appears after finish() has closed
        // this activity.
        Toast.makeText(getApplicationContext(), Settings.getLocal(LabelKeys.language_saved,"Language Saved Successfully"), Toast.LENGTH_SHORT).show();

    }
}

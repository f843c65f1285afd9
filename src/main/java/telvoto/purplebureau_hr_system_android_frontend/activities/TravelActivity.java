/*
 * Shows the employee's travels as rows built by hand in a LinearLayout, each row holding one
 * clickable line per travel day. The day statuses are fetched once in onCreate and kept in
 * dayStatuses. The travels are fetched again on every onResume, so returning from
 * NewTravelActivity redraws the list. Tapping a day offers the cached statuses in a dialog and
 * sends the chosen status id to the server through editTravelStatusDataLoader.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.activities.dataloaders.editTravelStatusDataLoader;
import telvoto.purplebureau_hr_system_android_frontend.base.BSActivity;
import telvoto.purplebureau_hr_system_android_frontend.models.CountryClass;
import telvoto.purplebureau_hr_system_android_frontend.models.EditTravelStatuses;
import telvoto.purplebureau_hr_system_android_frontend.models.TravelClassResponse;
import telvoto.purplebureau_hr_system_android_frontend.ui.viewmodels.TravelViewModel;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorCallBack;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorView;

/**
 * The employee's travels with their days. A travel opens NewTravelActivity to edit it, Add opens it
 * for a new one, and a day is given a new status on the server.
 */
public class TravelActivity extends BSActivity<TravelViewModel> {
    @BindView(R.id.records_list)
    LinearLayout recordsList;
    @BindView(R.id.btn_add)
    Button btnAdd;
    /**
     * Replaced by the day status observer; it stays empty until the statuses arrive.
     */
    private List<CountryClass.Datum> dayStatuses = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(Settings.getLocal(LabelKeys.travel, "Travel"));
        btnAdd.setText(Settings.getLocal("new_travel", "New Travel"));
        btnAdd.setOnClickListener(v -> startActivity(new Intent(this, NewTravelActivity.class)));
        // Statuses are fetched once, since every day dialog reuses the cached list.
        viewModel.getDayStatuses();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched on each resume, so a travel added or edited in NewTravelActivity shows on
        // return.
        viewModel.getTravels();
    }

    @Override
    public void settingObservers() {
        super.settingObservers();
        viewModel.getTravelsLiveData().observe(this, this::showTravels);
        viewModel.getDayStatusesLiveData().observe(this, statuses -> dayStatuses = statuses);
        viewModel.getError().observe(this, e -> ErrorView.show(this, frameLayout, e, getErrorCallBack()));
    }

    /**
     * Clears recordsList before drawing, so repeated answers replace the rows instead of stacking
     * them.
     */
    private void showTravels(List<TravelClassResponse.Datum> travels) {
        recordsList.removeAllViews();
        for (TravelClassResponse.Datum travel : travels) {
            View row = getLayoutInflater().inflate(R.layout.item_record, recordsList, false);
            ((TextView) row.findViewById(R.id.record_title)).setText(name(travel.getDefCountry())
                    + (travel.getNextDestination() == null ? "" : " \u2192 " + name(travel.getNextDestination())));
            ((TextView) row.findViewById(R.id.record_details)).setText(travel.getDateFrom() + " - " + travel.getDateTo()
                    + " \u00b7 " + name(travel.getDefTravelPurpose()) + " \u00b7 " + travel.getResidenceCity());
            // Passes the tapped travel as the "travel" extra so NewTravelActivity opens it for
            // editing; the Add button starts it with no extra.
            row.setOnClickListener(v -> startActivity(new Intent(this, NewTravelActivity.class).putExtra("travel", travel)));
            LinearLayout days = row.findViewById(R.id.record_days);
            for (TravelClassResponse.Day day : travel.getDays()) {
                TextView dayView = new TextView(this);
                // Vertical padding only, in pixels, to give each day line a larger tap area.
                dayView.setPadding(0, 8, 0, 8);
                dayView.setText(day.getDate() + ": " + name(day.getStatus()));
                dayView.setOnClickListener(v -> chooseDayStatus(travel, day));
                days.addView(dayView);
            }
            recordsList.addView(row);
        }
    }

    /**
     * Turns a missing item or name into an empty string, so row text never shows "null".
     */
    private static String name(CountryClass.Datum datum) {
        return datum == null || datum.getName() == null ? "" : datum.getName();
    }

    /** Asks for the day's status and saves it on the server. */
    private void chooseDayStatus(TravelClassResponse.Datum travel, TravelClassResponse.Day day) {
        // Names are built from dayStatuses at tap time, so a dialog opened before the statuses
        // arrive lists nothing. Each name's index matches its status in dayStatuses, and that
        // match lets which pick the status id.
        String[] names = new String[dayStatuses.size()];
        for (int i = 0; i < names.length; i++) names[i] = dayStatuses.get(i).getName();
        new AlertDialog.Builder(this).setTitle(day.getDate()).setItems(names, (dialog, which) ->
                new editTravelStatusDataLoader(this, Settings.getUrlHeader(this), travel.getId(), day.getId(),
                        new EditTravelStatuses(dayStatuses.get(which).getId())).execute()).show();
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_records;
    }

    @Override
    public TravelViewModel getViewModel() {
        return new ViewModelProvider(this).get(TravelViewModel.class);
    }

    @Override
    public LifecycleOwner getCurrentOwner() {
        return this;
    }

    @Override
    public ErrorCallBack getErrorCallBack() {
        // Retry fetches the travels again; the statuses are not fetched again.
        return viewModel::getTravels;
    }
}

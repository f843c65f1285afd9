/*
 * Reuses ViewVisit's screen for an open visit, but enables the notes and shows the End button.
 * Ending needs fine-location permission and a working location, and it sends the visit id,
 * coordinates and trimmed notes to closeVisit. Once the save is done, onSaved opens the visits
 * home and finishes this screen.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.Visits.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.activities.adapters.TrackGPS;

/**
 * The open visit (VISIT_OBJECT): its client, start, contacts and notes; ending it at the current
 * place closes it on the server and goes back to the visits home.
 */
public class EndVisitActivity extends ViewVisit {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(Settings.getLocal(LabelKeys.visit, "Visit"));
        notes.setEnabled(true);
        button.setText(Settings.getLocal(LabelKeys.end, "End"));
        button.setVisibility(View.VISIBLE);
    }

    @Override
    void onButton() {
        // Without permission it only asks for it (request code 1) and returns; the visit closes
        // only on a tap made after permission is granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            return;
        }
        TrackGPS gps = new TrackGPS(this);
        // With location off it shows the settings prompt and closes nothing.
        if (!gps.canGetLocation()) {
            gps.showSettingsAlert(false);
            return;
        }
        viewModel.closeVisit(visit.getVisitId(), gps.getLatitude(), gps.getLongitude(), notes.getText().toString().trim());
    }

    @Override
    protected void onSaved() {
        // Finishing after starting the home screen keeps Back from returning to this ended visit.
        startActivity(new Intent(this, VisitsHomeActivity.class));
        finish();
    }
}

/*
 * Registers this object for updates from each enabled provider, GPS first and then network, and
 * keeps the newest location in one field that the getters read. Registration is retried from the
 * constructor, from canGetLocation, when a listener is set and when a provider is enabled, until
 * it has once succeeded. Callers poll canGetLocation or register a listener, which is called with
 * true on each new fix. showSettingsAlert sends the user to the system location settings.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.NonNull;

import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;

/**
 * The device's location from Android's LocationManager (GPS, else network). It follows location
 * updates once the location permission is held, and tells the listener when a location arrives.
 */
public class TrackGPS implements LocationListener {
    /** Request code of the location settings screen opened by showSettingsAlert(true). */
    public static final int SETTINGS_REQUEST = 199;
    private final Context context;
    private final LocationManager manager;
    private Location location;
    private boolean listening;
    private OnCanGetLocationChangedListener listener;

    public interface OnCanGetLocationChangedListener {
        void onCanGetLocationChanged(boolean canGetLocation);
    }

    public TrackGPS(Context context) {
        this.context = context;
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        listen();
    }

    private void listen() {
        // Once registration has succeeded, later calls return at once, so no provider is
        // registered twice.
        if (listening) return;
        try {
            // GPS comes first, so its last known location is taken over the network's when both
            // have one.
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (!manager.isProviderEnabled(provider)) continue;
                // Asks for updates at most every second, at any distance moved, delivered on the
                // main thread.
                manager.requestLocationUpdates(provider, 1000, 0, this, Looper.getMainLooper());
                listening = true;
                // Seeds the field with a cached fix, so canGetLocation can be true before any
                // update arrives.
                if (location == null) location = manager.getLastKnownLocation(provider);
            }
        } catch (SecurityException e) {
            // No location permission yet: the next canGetLocation() tries again.
        }
    }

    public boolean canGetLocation() {
        listen();
        // True only once some fix is held; it never turns false again.
        return location != null;
    }

    public double getLatitude() {
        // Returns 0 when there is no fix, so call canGetLocation first to tell a real 0 from none.
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        return location == null ? 0 : location.getLongitude();
    }

    public void setOnCanGetLocationChangedListener(OnCanGetLocationChangedListener listener) {
        this.listener = listener;
        listen();
    }

    /** Offers the location settings; forResult opens them for a result (SETTINGS_REQUEST). */
    public void showSettingsAlert(boolean forResult) {
        new AlertDialog.Builder(context)
                .setTitle(Settings.getLocal("location", "Location"))
                .setMessage(Settings.getLocal("gps_disabled", "Location is off. Turn it on in the settings?"))
                .setPositiveButton(Settings.getLocal(LabelKeys.settings, "Settings"), (dialog, which) -> {
                    Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // Only an Activity context can receive the settings result. Any other context,
                    // or forResult false, just starts the settings screen.
                    if (forResult && context instanceof Activity) ((Activity) context).startActivityForResult(intent, SETTINGS_REQUEST);
                    else context.startActivity(intent);
                })
                .setNegativeButton(Settings.getLocal(LabelKeys.cancel, "Cancel"), null)
                .show();
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
        this.location = location;
        // The listener only ever hears true; nothing reports a lost location.
        if (listener != null) listener.onCanGetLocationChanged(true);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(@NonNull String provider) {
        listen();
    }

    @Override
    public void onProviderDisabled(@NonNull String provider) {
    }
}

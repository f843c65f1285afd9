package telvoto.purplebureau_hr_system_android_frontend.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

/**
 * The device's position as last known by its location providers.
 */
public class UtilLocation {

    /**
     * The last known position, the satellite one first when gpsFirst (else the network one first);
     * null without the location permission or any known position.
     */
    @SuppressLint("MissingPermission")
    public static Location getLastKnownLoaction(boolean gpsFirst, Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        Location network = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        return (gpsFirst && gps != null) || network == null ? gps : network;
    }
}

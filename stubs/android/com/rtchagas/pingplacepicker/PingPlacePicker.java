// Stand-in of the PingPlacePicker library (com.rtchagas.pingplacepicker), which no registry serves: it opens the place picker stand-in's screen, where the user enters the place, and hands back the place so picked.
package com.rtchagas.pingplacepicker;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;

public class PingPlacePicker {

    public static class IntentBuilder {

        public IntentBuilder setAndroidApiKey(String key) {
            return this;
        }

        public IntentBuilder setMapsApiKey(String key) {
            return this;
        }

        public Intent build(Activity activity) {
            return new Intent(activity, PlacePicker.PickerActivity.class);
        }
    }

    public static Place getPlace(Intent data) {
        return PlacePicker.getPlace(null, data);
    }
}

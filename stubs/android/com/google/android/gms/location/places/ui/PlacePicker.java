// Stand-in of Google Play services' place picker (com.google.android.gms.location.places.ui.PlacePicker), which no registry serves: its screen asks the user for the place's name, address and position and returns the place so picked.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class PlacePicker {
    static final String[] FIELDS = {"name", "address", "lat", "lng"};

    public static class IntentBuilder {
        private LatLngBounds bounds;

        public IntentBuilder setLatLngBounds(LatLngBounds bounds) {
            this.bounds = bounds;
            return this;
        }

        /** The picker screen, opened at the middle of the bounds when they are set. */
        public Intent build(Activity activity) throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            // Unlike Google Play services, whose picker shows a map, this stub opens its own form
            // screen; the bounds only prefill the position, and the declared Play services
            // exceptions are never thrown here.
            Intent intent = new Intent(activity, PickerActivity.class);
            if (bounds != null) {
                intent.putExtra("lat", String.valueOf(bounds.getCenter().latitude));
                intent.putExtra("lng", String.valueOf(bounds.getCenter().longitude));
            }
            return intent;
        }
    }

    public static Place getPlace(Context context, Intent data) {
        return new Place(data.getStringExtra("name"), data.getStringExtra("address"),
                new LatLng(Double.parseDouble(data.getStringExtra("lat")), Double.parseDouble(data.getStringExtra("lng"))));
    }

    public static Place getPlace(Intent data, Context context) {
        return getPlace(context, data);
    }

    /** One field per part of the place; Select returns them once the position is a number pair. */
    public static class PickerActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            EditText[] edits = new EditText[FIELDS.length];
            for (int i = 0; i < FIELDS.length; i++) {
                edits[i] = new EditText(this);
                edits[i].setHint(FIELDS[i]);
                edits[i].setText(getIntent().getStringExtra(FIELDS[i]));
                if (i > 1) edits[i].setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                layout.addView(edits[i]);
            }
            Button select = new Button(this);
            select.setText("Select");
            select.setOnClickListener(v -> {
                Intent result = new Intent();
                for (int i = 0; i < FIELDS.length; i++) {
                    String text = edits[i].getText().toString().trim();
                    if (i > 1 && !text.matches("-?\\d+(\\.\\d+)?")) {
                        edits[i].setError(FIELDS[i]);
                        return;
                    }
                    result.putExtra(FIELDS[i], text);
                }
                setResult(RESULT_OK, result);
                finish();
            });
            layout.addView(select);
            setContentView(layout);
        }
    }
}

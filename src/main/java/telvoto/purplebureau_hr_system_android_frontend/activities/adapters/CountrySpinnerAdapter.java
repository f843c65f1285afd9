/*
 * Feeds a list of country data to a spinner through the platform's simple spinner row, which shows
 * each item's toString text. The list is passed straight to ArrayAdapter.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

import telvoto.purplebureau_hr_system_android_frontend.models.CountryClass;

/**
 * The countries of a drop-down.
 */
public class CountrySpinnerAdapter extends ArrayAdapter<CountryClass.Datum> {
    public CountrySpinnerAdapter(Context context, List<CountryClass.Datum> countries) {
        super(context, android.R.layout.simple_spinner_item, countries);
    }
}

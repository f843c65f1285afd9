/*
 * Fetches one page of choices through TravelManger.getChoices on a background thread and feeds the
 * result to the picker's onDataCapture on the main thread. purposes() chooses which list
 * getChoices asks for. This class answers false, and TravelNewDataLoader overrides it to answer
 * true while sharing everything else.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.dataloaders;

import android.os.AsyncTask;

import java.util.Collections;

import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.activities.NewTravelActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.customs.SpinnerSearchFragment;
import telvoto.purplebureau_hr_system_android_frontend.managers.TravelManger;
import telvoto.purplebureau_hr_system_android_frontend.models.CountryClass;

/**
 * Loads a page of the countries matching the keyword off the main thread into the picker it was
 * made for (an empty page when the server cannot be read).
 */
public class TravelCountryDataLoader extends AsyncTask<Void, Void, CountryClass> {
    final NewTravelActivity activity;
    final String url;
    final String page;
    final String keyword;
    final SpinnerSearchFragment<CountryClass.Datum> fragment;

    public TravelCountryDataLoader(NewTravelActivity activity, String page, String keyword, SpinnerSearchFragment<CountryClass.Datum> fragment) {
        // The public constructor reads the server address from Settings; the package-private one
        // takes it directly, as the subclass does.
        this(activity, Settings.getUrlHeader(activity), page, keyword, fragment);
    }

    TravelCountryDataLoader(NewTravelActivity activity, String url, String page, String keyword, SpinnerSearchFragment<CountryClass.Datum> fragment) {
        this.activity = activity;
        this.url = url;
        this.page = page;
        this.keyword = keyword;
        this.fragment = fragment;
    }

    /** Purposes instead of countries. */
    boolean purposes() {
        return false;
    }

    @Override
    protected CountryClass doInBackground(Void... voids) {
        // purposes() is called here, so a subclass override decides which list is requested.
        return new TravelManger().getChoices(activity.getApplicationContext(), url, purposes(), page, keyword);
    }

    @Override
    protected void onPostExecute(CountryClass choices) {
        // With 0 total pages, page < totalPages is false, so scrolling asks for nothing more after
        // a null answer.
        if (choices == null) fragment.onDataCapture(Collections.emptyList(), 0);
        else fragment.onDataCapture(choices.getData(), choices.getMeta().getTotalPages());
    }
}

/*
 * Runs TravelManger.createTravel on a background thread, then passes the Response, as returned, to
 * the activity on the main thread.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.dataloaders;

import android.os.AsyncTask;

import retrofit2.Response;
import telvoto.purplebureau_hr_system_android_frontend.activities.NewTravelActivity;
import telvoto.purplebureau_hr_system_android_frontend.managers.TravelManger;
import telvoto.purplebureau_hr_system_android_frontend.models.NewTravelClass;
import telvoto.purplebureau_hr_system_android_frontend.models.TravelClass;

/**
 * Sends a new travel off the main thread and hands the answer to the screen's onCreate.
 */
public class NewTravelDataLoader extends AsyncTask<Void, Void, Response<TravelClass>> {
    private final NewTravelActivity activity;
    private final String url;
    private final NewTravelClass travel;

    public NewTravelDataLoader(NewTravelActivity activity, String url, NewTravelClass travel) {
        this.activity = activity;
        this.url = url;
        this.travel = travel;
    }

    @Override
    protected Response<TravelClass> doInBackground(Void... voids) {
        // Runs on a worker thread; the call gets the application context, not the activity.
        return new TravelManger().createTravel(activity.getApplicationContext(), url, travel);
    }

    @Override
    protected void onPostExecute(Response<TravelClass> response) {
        // The argument type selects the activity's onCreate overload that takes a Response, not
        // the lifecycle onCreate(Bundle).
        activity.onCreate(response);
    }
}

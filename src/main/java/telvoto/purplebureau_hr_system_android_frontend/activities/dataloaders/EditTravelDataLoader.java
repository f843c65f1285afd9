/*
 * Runs TravelManger.editTravel for the travel with the given id on a background thread. It then
 * passes the Response, as returned, to the activity's onEdit on the main thread.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.dataloaders;

import android.os.AsyncTask;

import retrofit2.Response;
import telvoto.purplebureau_hr_system_android_frontend.activities.NewTravelActivity;
import telvoto.purplebureau_hr_system_android_frontend.managers.TravelManger;
import telvoto.purplebureau_hr_system_android_frontend.models.NewTravelClass;
import telvoto.purplebureau_hr_system_android_frontend.models.TravelClass;

/**
 * Sends a travel's edit off the main thread and hands the answer to the screen's onEdit.
 */
public class EditTravelDataLoader extends AsyncTask<Void, Void, Response<TravelClass>> {
    private final NewTravelActivity activity;
    private final String url;
    private final NewTravelClass travel;
    private final String id;

    public EditTravelDataLoader(NewTravelActivity activity, String url, NewTravelClass travel, String id) {
        this.activity = activity;
        this.url = url;
        this.travel = travel;
        this.id = id;
    }

    @Override
    protected Response<TravelClass> doInBackground(Void... voids) {
        // Runs on a worker thread; only the application context is taken from the activity for the
        // call.
        return new TravelManger().editTravel(activity.getApplicationContext(), url, travel, id);
    }

    @Override
    protected void onPostExecute(Response<TravelClass> response) {
        // Runs on the main thread, so onEdit can update views directly.
        activity.onEdit(response);
    }
}

/*
 * Runs one travel-status edit request off the UI thread behind a progress dialog, then reports the
 * outcome with a toast. The constructor shows the dialog at once and stores the travel ID, day ID
 * and edits. doInBackground passes them to TravelManger.editTravellingStatuses and keeps the
 * returned object in response. onPostExecute then runs on the UI thread, dismisses the dialog and
 * picks a localized message by whether response is null.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.dataloaders;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.managers.TravelManger;
import telvoto.purplebureau_hr_system_android_frontend.models.EditTravelStatuses;
import telvoto.purplebureau_hr_system_android_frontend.models.EditedTravelStatuses;
import telvoto.purplebureau_hr_system_android_frontend.utils.dialog_util.AppProgressDialog;

public class editTravelStatusDataLoader extends AsyncTask<Void, Void, Void> {
    private AppProgressDialog dialog;
    Activity activity;
    String url;
    TravelManger requestManager;
    int travelID,dayID;
    EditTravelStatuses editTravelStatuses;
    EditedTravelStatuses response;

    public editTravelStatusDataLoader(Activity activity, String url,int travelID,int dayID,EditTravelStatuses editTravelStatuses) {
        this.activity = activity;
        this.url = url;
        // The dialog appears as soon as the loader is built, before execute is called, and only
        // onPostExecute dismisses it.
        dialog = AppProgressDialog.show(activity, null, null, false, false);
        requestManager=new TravelManger();
        this.travelID=travelID;
        this.dayID=dayID;
        this.editTravelStatuses = editTravelStatuses;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // The result goes into a field because the task's result type is Void; onPostExecute reads
        // it, and a null there selects the not-saved message.
        response=requestManager.editTravellingStatuses(activity.getApplicationContext(), url,travelID,dayID,editTravelStatuses);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Any exception from dismiss is swallowed, so the toast is still shown.
        try {
            dialog.dismiss();
        } catch (Exception ignored) {
        }
        // A day the server did not save gets status_not_saved instead of status_saved.
        Toast.makeText(activity, response != null ? Settings.getLocal("status_saved", "Status saved successfully")
                : Settings.getLocal("status_not_saved", "Status was not saved"), Toast.LENGTH_LONG).show();
    }
}

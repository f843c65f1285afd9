package telvoto.purplebureau_hr_system_android_frontend.Settings;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Calendar;

/**
 * Small helpers shared by the screens: the date picker and the network check.
 */
public class Utils {

    /** Opens a date picker on the given date, or on today when it is null. */
    public void showDatePicker(Activity activity, DatePickerDialog.OnDateSetListener listener,
                               DialogInterface.OnDismissListener dismissListener, Calendar date) {
        Calendar c = date == null ? Calendar.getInstance() : date;
        DatePickerDialog dialog = new DatePickerDialog(activity, listener,
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}

/*
 * Shows the user's attendance for the current day and posts check-in, check-out and break actions.
 * Each onResume asks the view model for the attendance log. The observer stores the reply in
 * response and calls setData, which fills the labels and then calls updateScreenForCheckInOut to
 * pick the button labels from the last action and start or stop the two one-second Timers. A
 * button tap stores the chosen action, then either posts it with zero coordinates or goes through
 * the location permission and GPS checks, which may finish later in onRequestPermissionsResult or
 * in a location listener. The fields action, latLng, gps and response are shared by these paths.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.MyInformation.UI;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.maps.model.LatLng;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.activities.adapters.TrackGPS;
import telvoto.purplebureau_hr_system_android_frontend.base.BSActivity;
import telvoto.purplebureau_hr_system_android_frontend.base.BaseViewModel;
import telvoto.purplebureau_hr_system_android_frontend.data.repositories.my_information.MyInformationRepository;
import telvoto.purplebureau_hr_system_android_frontend.models.MyInformation.WorkingHoursResponse;
import telvoto.purplebureau_hr_system_android_frontend.ui.viewmodels.MyInformationViewModel;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorCallBack;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorView;
import telvoto.purplebureau_hr_system_android_frontend.utils.UtilDate;

/**
 * The bound views below are assigned by CheckInOutActivity_ViewBinding and set to null by its
 * unbind, so they are usable only between those two calls.
 */
public class CheckInOutActivity extends BSActivity {

    @BindView(R.id.counter)
    TextView counter;
    @BindView(R.id.check_out_date_value)
    TextView check_out_date_value;
    @BindView(R.id.check_in_time_value)
    TextView check_in_time_value;
    @BindView(R.id.check_check_out_value)
    TextView check_check_out_value;
    @BindView(R.id.check_duration_value)
    TextView check_duration_value;
    @BindView(R.id.check_in_out_btn)
    Button check_in_out_btn;
    @BindView(R.id.break_in_out_btn)
    Button break_in_out_btn;
    @BindView(R.id.break_duration_value)
    TextView break_duration_value;

    @BindView(R.id.month_working_hours_tv)
    TextView month_working_hours_tv;
    @BindView(R.id.week_working_hours_tv)
    TextView week_working_hours_tv;

    /**
     * Action last chosen by a button tap, one of the four constants below; it stays set after
     * posting so the error retry and the deferred location listeners send the same action again.
     */
    String action = "";

    /**
     * These values are both sent as the action and compared, ignoring case, with the server's last
     * action to choose the button labels and counter state.
     */
    private static final String CHECK_IN = "check_in";
    private static final String CHECK_OUT = "check_out";
    private static final String BREAK_IN = "break_in";

    private static final String BREAK_OUT = "break_out";

    /**
     * Latest non-null attendance reply; setData, both counters and onClickBreak read it, so they
     * assume a reply has already arrived.
     */
    WorkingHoursResponse response;

    /**
     * Last position posted with an action, reused by the error retry; it stays null until a
     * location has been read.
     */
    private LatLng latLng;
    /**
     * Created fresh by requestLocationAndPost on each location-enabled tap;
     * onRequestPermissionsResult reads it, so that path depends on requestLocationAndPost having
     * run first.
     */
    private TrackGPS gps;

    MyInformationViewModel viewModel;

    /**
     * Starts true, so a check button tap before any reply with a last action posts check_out;
     * updateScreenForCheckInOut sets it from the server's last action.
     */
    boolean isChecked_in = true;

    @Override
    public ErrorCallBack getErrorCallBack() {
        // The retry re-fetches the attendance log and reads viewModel when it runs, not when the
        // callback is created.
        return () -> viewModel.getMyAttendanceLog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title comes from the localized label store, with the English text as the fallback
        // argument.
        setTitle(Settings.getLocal(LabelKeys.working_hours, "Working Hours"));
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_check_in_out_new;
    }

    @Override
    public BaseViewModel getViewModel() {
        // ViewModelProvider keeps one MyInformationViewModel per activity store and calls the
        // factory only when none exists yet, so the instance built here is used just the first
        // time. The field is assigned here, and settingObservers, onResume and the click handlers
        // all use it.
        viewModel = new ViewModelProvider(this, createViewModelFactory(new MyInformationViewModel(new MyInformationRepository(), AndroidSchedulers.mainThread(), Schedulers.io()))).get(MyInformationViewModel.class);
        return viewModel;
    }

    @Override
    public void settingObservers() {
        // The base observers are registered first; the two below then feed replies and errors into
        // this screen.
        super.settingObservers();

        viewModel.getAttendanceLogResponseMutableLiveData().observe(CheckInOutActivity.this,
                workingHoursResponseObserver);

        // On an error the error view is shown inside frameLayout; its retry posts the stored
        // action again rather than re-fetching the log.
        viewModel.getErrorAttendanceLogResponseMutableLiveData().observe(CheckInOutActivity.this, e -> {
            ErrorView.show(CheckInOutActivity.this, frameLayout, e, () -> {
                // without a known location the attendance was posted without coordinates
                if (latLng != null)
                    viewModel.postMyAttendance(latLng.latitude, latLng.longitude, action);
                else
                    viewModel.postMyAttendance(0, 0, action);
            });
        });

    }

    /**
     * A null emission is ignored, leaving the previous reply and the screen as they were.
     */
    Observer<WorkingHoursResponse> workingHoursResponseObserver = new Observer<WorkingHoursResponse>() {
        @Override
        public void onChanged(WorkingHoursResponse workingHoursResponse) {
            if (workingHoursResponse != null) {
                CheckInOutActivity.this.response = workingHoursResponse;
                setData();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every return to the foreground; the reply reaches
        // workingHoursResponseObserver, which restarts the counters through setData.
        viewModel.getMyAttendanceLog();
    }

    Timer timer;

    /**
     * Work counter. It cancels any running timer first so only one ticks. Both dates are parsed
     * once from the server reply, and the current date is advanced by 1000 ms on each tick, so the
     * count follows the server clock rather than the device clock. Example: check-in 09:00:00 and
     * server time 09:30:15 show a difference of 30 min 15 s at once and 30 min 16 s one second
     * later.
     */
    void displayCount() {
        if (timer != null)
            timer.cancel();

        timer = new Timer();

        UtilDate utilDate = new UtilDate();
        Date current_date = utilDate.getDate(response.getData().getAttributes().getCurrentTime());
        Date check_in_date = utilDate.getDate(response.getData().getAttributes().getCheckIn());
        // With delay 0 and period 1000 the task runs at once and then about every second on the
        // Timer's own thread, which is why the view work is posted to the main thread with
        // runOnUiThread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                try {
                    runOnUiThread(() -> {
                        if (Settings.getIntFromPreference(CheckInOutActivity.this
                                , "lang_id") == 4) {
                            counter.setText(utilDate.convertNumbersToArabic(utilDate.differenceBTDates(check_in_date, current_date)));
                        } else {
                            counter.setText(utilDate.differenceBTDates(check_in_date, current_date));
                        }

                        // The duration label copies the counter each second, replacing the server
                        // working duration that setData wrote.
                        check_duration_value.setText(counter.getText());
                        // The dates are captured by this task, so a new call to displayCount
                        // starts again from fresh server values instead of continuing this one.
                        current_date.setTime(current_date.getTime() + 1000);

                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 0, 1000);
    }

    /**
     * Cancelling and clearing the field makes the next displayCount build a new Timer; when no
     * timer runs this does nothing.
     */
    void stopCountCheckIn() {
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }

    /**
     * Same as stopCountCheckIn, for the break timer.
     */
    void stopCountBreak() {
        if (breakInOutTimer != null)
            breakInOutTimer.cancel();
        breakInOutTimer = null;
    }

    /**
     * Break seconds so far; it is read and increased only inside runOnUiThread, so every tick
     * touches it on the main thread.
     */
    int breakInOutTime;
    Timer breakInOutTimer;

    /**
     * Break counter. It starts from the server break duration ("HH:mm:ss") in seconds and adds 1
     * each second. Example: "00:05:00" shows 00:05:00, then 00:05:01.
     */
    void displayBreakCount() {
        if (breakInOutTimer != null)
            breakInOutTimer.cancel();

        breakInOutTimer = new Timer();

        final int delay = 1000; // 1000 Millisecond == 1 second

        UtilDate utilDate = new UtilDate();
        // Requires a non-null break duration with three colon-separated integer fields; for
        // example 01:02:03 gives 1*3600 + 2*60 + 3 = 3723 seconds. Input without three integer
        // fields throws here.
        String[] breakParts = response.getData().getAttributes().getBreakDuration().split(":");
        breakInOutTime = Integer.parseInt(breakParts[0]) * 3600 + Integer.parseInt(breakParts[1]) * 60 + Integer.parseInt(breakParts[2]);
        breakInOutTimer.schedule(new TimerTask() {
            public void run() {
                try {
                    runOnUiThread(() -> {
                        // Formatting the span from epoch 0 to breakInOutTime seconds reuses the
                        // date-difference formatter for a plain second count; the raw server
                        // string is parsed above, not a digit-converted copy.
                        break_duration_value.setText(utilDate.differenceBTDates(new Date(0), new Date(breakInOutTime * 1000L)));
                        breakInOutTime += 1;
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 0, delay);
    }

    /**
     * Fills the day, times, hours and durations from response, converting digits when lang_id is
     * 4, and calls updateScreenForCheckInOut last so the running counters then overwrite the
     * duration labels each second. It assumes response, its data and its attributes are non-null.
     */
    void setData() {
        UtilDate utilDate = new UtilDate();

        // check out date

        if (response.getData().getAttributes().getDay() != null) {
            // The server day is read as yyyy-MM-dd and shown in the device's date format; on a
            // parse failure the label keeps its previous text.
            SimpleDateFormat serverSDF = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

            DateFormat deviceDF = utilDate.getDateFormat();
            try {
                Date date = serverSDF.parse(response.getData().getAttributes().getDay());
                check_out_date_value.setText(deviceDF.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // check in time
        if (response.getData().getAttributes().getCheckIn() != null) {
            String checkInTimeValue = response.getData().getAttributes().getCheckIn();
            check_in_time_value.setText(utilDate.getTimeInDeviceFormat(checkInTimeValue));
        }

        // check out time
        if (response.getData().getAttributes().getCheckOut() != null) {
            String checkOutTimeValue = response.getData().getAttributes().getCheckOut();
                check_check_out_value.setText(utilDate.getTimeInDeviceFormat(checkOutTimeValue));
        }
        else {
            // With no check-out yet the label shows a zero time, in converted digits when lang_id
            // is 4.
            if (Settings.getIntFromPreference(this, "lang_id") == 4)
                check_check_out_value.setText("٠٠:٠٠:٠٠");
            else
                check_check_out_value.setText("00:00:00");
        }

        // Week and month totals are shown as the server sends them, with only their digits
        // converted when lang_id is 4; a null total leaves the label unchanged.
        if (response.getData().getAttributes().getCurrentWeekWorkingHours() != null) {
            String weekHours = response.getData().getAttributes().getCurrentWeekWorkingHours();
            if (Settings.getIntFromPreference(this, "lang_id") == 4) {
                weekHours = Settings.replaceNumberWithArabicNumbers(weekHours);
            }
            week_working_hours_tv.setText(weekHours);
        }

        if (response.getData().getAttributes().getCurrentMonthWorkingHours() != null) {
            String monthHours = response.getData().getAttributes().getCurrentMonthWorkingHours();
            if (Settings.getIntFromPreference(this, "lang_id") == 4) {
                monthHours = Settings.replaceNumberWithArabicNumbers(monthHours);
            }
            month_working_hours_tv.setText(monthHours);
        }


        // Break duration gets the same digit conversion; when it is null and lang_id is 4 the
        // label is set to zero, otherwise it keeps its text.
        if (response.getData().getAttributes().getBreakDuration() != null) {
            String breakDurationString = response.getData().getAttributes().getBreakDuration();
            if (Settings.getIntFromPreference(this, "lang_id") == 4) {
                breakDurationString = Settings.replaceNumberWithArabicNumbers(breakDurationString);
                break_duration_value.setText(breakDurationString);
            }
            else
                break_duration_value.setText(breakDurationString);
        }
        else
            if (Settings.getIntFromPreference(this, "lang_id") == 4)
                break_duration_value.setText("٠٠:٠٠:٠٠");


        // The working duration set here is replaced each second by displayCount whenever the work
        // counter runs.
        if (response.getData().getAttributes().getWorkingDuration() != null) {
            String workingDurationString = response.getData().getAttributes().getWorkingDuration();
            if (Settings.getIntFromPreference(this, "lang_id") == 4) {
                workingDurationString = Settings.replaceNumberWithArabicNumbers(workingDurationString);
                check_duration_value.setText(workingDurationString);
            }
            else
                check_duration_value.setText(workingDurationString);
        }
        else {
            if (Settings.getIntFromPreference(this, "lang_id") == 4)
                check_duration_value.setText("٠٠:٠٠:٠٠");
        }

        updateScreenForCheckInOut();
    }

    /**
     * Chooses the screen state from the last action. A null last action returns early, leaving
     * labels, isChecked_in and timers unchanged. check_out stops both timers and hides the break
     * button. Any other value counts as checked in and restarts the work counter: break_out stops
     * the break counter, break_in starts it, and other values such as check_in leave the break
     * label and timer untouched.
     */
    private void updateScreenForCheckInOut() {
        // update check out buttons
        if (response.getData().getAttributes().getLastAction() == null) return;

        if (response.getData().getAttributes().getLastAction().equalsIgnoreCase(CHECK_OUT)) {
            isChecked_in = false;
            check_in_out_btn.setText(Settings.getLocal(LabelKeys.check_in, "Check in"));
            break_in_out_btn.setVisibility(View.GONE);
            // The break label is reset while hidden, so it reads Break in when the button shows
            // again after the next check-in.
            break_in_out_btn.setText(Settings.getLocal(LabelKeys.break_in, "Break in"));

            // Stopping both timers ends the one-second updates of the counter and the duration
            // labels before the counter is zeroed.
            stopCountBreak();
            stopCountCheckIn();


            if (Settings.getIntFromPreference(this, "lang_id") == 4)
                counter.setText("٠٠:٠٠:٠٠");
            else
                counter.setText("00:00:00");
        } else {
            isChecked_in = true;
            check_in_out_btn.setText(Settings.getLocal(LabelKeys.check_out, "Check out"));
            break_in_out_btn.setVisibility(View.VISIBLE);

            if (response.getData().getAttributes().getLastAction().equalsIgnoreCase(BREAK_OUT)) {
                break_in_out_btn.setText(Settings.getLocal(LabelKeys.break_in, "Break in"));
                stopCountBreak();
            } // if on a break, start the break counter
            else if (response.getData().getAttributes().getLastAction().equalsIgnoreCase(BREAK_IN)) {
                break_in_out_btn.setText(Settings.getLocal(LabelKeys.break_out, "Break out"));
                check_in_out_btn.setText(Settings.getLocal(LabelKeys.check_out, "Check out"));

                // displayBreakCount is called only here, so break_in is the one state in which the
                // break counter is started.
                displayBreakCount();
            }
            // Reached for every last action except check_out, so the work counter keeps running
            // during a break.
            displayCount();
        }
    }

    /**
     * Posts the stored action with the current position when it can. With neither fine nor coarse
     * location granted it asks for fine location and returns, and the post then happens in
     * onRequestPermissionsResult. With permission but the GPS provider off it shows the settings
     * alert and posts nothing; with GPS on but no location available it also posts nothing.
     */
    private void requestLocationAndPost() {
        gps = new TrackGPS(this);

        // check location permissions
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Ask user to grant permission
            ActivityCompat.requestPermissions(CheckInOutActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
        else {
            LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // getting GPS status
            boolean isGPSEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            if (!isGPSEnabled) {
                // GPS provider is disabled
                gps.showSettingsAlert(true);
            } else {
                // Can get location
                if (gps.canGetLocation()) {
                    // The position is stored before posting so the error retry can resend it.
                    latLng = new LatLng(gps.getLatitude(), gps.getLongitude());
                    viewModel.postMyAttendance(latLng.latitude, latLng.longitude, action);
                }
            }
        }
    }

    /**
     * Ignores requestCode and grantResults and re-checks the permissions, so a grant of either
     * fine or coarse lets it continue. If no location can be read it shows the settings alert and
     * registers a listener that posts once a location becomes available; if neither permission is
     * granted it does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Can get location
            if (gps.canGetLocation()) {

                latLng = new LatLng(gps.getLatitude(), gps.getLongitude());
                viewModel.postMyAttendance(latLng.latitude, latLng.longitude, action);
            } else {
                // show alert dialog if Can't get location
                Log.e("cannot locaton", "showSettingsAlert ");
                gps.showSettingsAlert(true);
                gps.setOnCanGetLocationChangedListener(canGetLocation -> {
                    if (canGetLocation) {

                        latLng = new LatLng(gps.getLatitude(), gps.getLongitude());
                        viewModel.postMyAttendance(latLng.latitude, latLng.longitude, action);

                    }
                });

            }
        }
    }

    /**
     * Handles only request code 199. On RESULT_OK it makes sure gps exists and registers a
     * listener that posts the stored action once a location is available; any other result posts
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case 199:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // All required changes were successfully made

                        if (gps == null) gps = new TrackGPS(this);
                        gps.setOnCanGetLocationChangedListener(canGetLocation -> {
                            if (!canGetLocation) return;
                            latLng = new LatLng(gps.getLatitude(), gps.getLongitude());
                            viewModel.postMyAttendance(latLng.latitude, latLng.longitude, action);

                        });
                        break;
                    case Activity.RESULT_CANCELED:
                        // The user was asked to change settings, but chose not to
                        break;
                    default:
                        break;
                }
        }
    }

    /**
     * Picks check_out when checked in and check_in otherwise. When the location_setting label
     * reads true, ignoring case, with "true" also passed as the fallback, the post goes through
     * the location checks; otherwise it posts at once with 0, 0 coordinates.
     */
    @OnClick(R.id.check_in_out_btn)
    public void onClickCheckButton() {

        if (isChecked_in) action = CHECK_OUT;
        else action = CHECK_IN;

        // get location permissions first
        if (Settings.getLocal(LabelKeys.location_setting, "true").equalsIgnoreCase("true")) {
            requestLocationAndPost();
        } else {
            viewModel.postMyAttendance(0, 0, action);
        }

    }

    /**
     * Toggles the break from the server's last action, not from a local flag: break_in gives
     * break_out, and any other value gives break_in. It needs a loaded response with a non-null
     * last action, and posting follows the same location rule as the check button.
     */
    @OnClick(R.id.break_in_out_btn)
    public void onClickBreak() {
        if (response.getData().getAttributes().getLastAction().equalsIgnoreCase(BREAK_IN))
            action = BREAK_OUT;
        else action = BREAK_IN;

        // get location permissions first
        if (Settings.getLocal(LabelKeys.location_setting, "true").equalsIgnoreCase("true")) {
            requestLocationAndPost();
        } else {
            viewModel.postMyAttendance(0, 0, action);
        }
    }

    @Override
    protected void onDestroy() {
        // Timers are cancelled before destruction; their threads would otherwise keep ticking and
        // posting updates to this activity's views.
        stopCountBreak();
        stopCountCheckIn();
        super.onDestroy();
    }

    @Override
    public LifecycleOwner getCurrentOwner() {
        // The activity returns itself as its lifecycle owner.
        return this;
    }
}

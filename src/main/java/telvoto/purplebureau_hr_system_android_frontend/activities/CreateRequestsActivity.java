/*
 * Shows a form for creating a new employee request, or for viewing and editing an existing one,
 * depending on whether an "id" extra arrives. onCreate binds the views, reads the intent extras
 * and starts the definitions loader; onFinishDataLoading then enqueues the request-type list and
 * fills the spinner. Each spinner selection sets which date, time, hint, attachment and
 * half/quarter-day controls show, and installs the send handler through fillControlls. Date and
 * 24-hour time dialogs write into the shared myCalendar, and updateLabel copies it into the field
 * named by current; the static picker fragments write the 12-hour start and end labels. An image
 * comes from the camera or gallery after a permission check, and sendRequest base64-encodes it and
 * either patches the existing request or posts a new one.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;

import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import telvoto.purplebureau_hr_system_android_frontend.Components.UI.LoadingBarView;
import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Utility;
import telvoto.purplebureau_hr_system_android_frontend.Singletone.UserData;
import telvoto.purplebureau_hr_system_android_frontend.activities.adapters.RequestsTypeAdapter;
import telvoto.purplebureau_hr_system_android_frontend.activities.dataloaders.RequestsDefinitionsDataLoader;
import telvoto.purplebureau_hr_system_android_frontend.activities.demo.AlbumStorageDirFactory;
import telvoto.purplebureau_hr_system_android_frontend.activities.demo.BaseAlbumDirFactory;
import telvoto.purplebureau_hr_system_android_frontend.activities.demo.FroyoAlbumDirFactory;
import telvoto.purplebureau_hr_system_android_frontend.camerautils.Camera;
import telvoto.purplebureau_hr_system_android_frontend.custom.ColoredUnderlineSpan;
import telvoto.purplebureau_hr_system_android_frontend.managers.RequestsDefinitionsManager;
import telvoto.purplebureau_hr_system_android_frontend.models.RequestDefinitions;
import telvoto.purplebureau_hr_system_android_frontend.models.VacationRequestResponse;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorUtils;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorView;
import telvoto.purplebureau_hr_system_android_frontend.utils.FileCompressor;
import telvoto.purplebureau_hr_system_android_frontend.utils.UtilColor;
import telvoto.purplebureau_hr_system_android_frontend.utils.UtilDate;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements EasyPermissions.PermissionCallbacks so that onRequestPermissionsResult can hand
 * results to EasyPermissions, which then calls onPermissionsGranted or onPermissionsDenied back on
 * this activity.
 */
public class CreateRequestsActivity extends AppCompatActivity implements
        EasyPermissions.PermissionCallbacks {

    /**
     * Must stay distinct and match the branches in onActivityResult.
     */
    static final int REQUEST_TAKE_PHOTO = 1;
    static final int REQUEST_GALLERY_PHOTO = 2;


    /**
     * The prefix names the gallery copies made by createImageFile(boolean); the suffix is shared
     * by both createImageFile overloads.
     */
    private static final String JPEG_FILE_PREFIX = "IMG_";
    private static final String JPEG_FILE_SUFFIX = ".jpg";
    /**
     * Camera output target, assigned in dispatchTakePictureIntent before the capture intent
     * starts; onActivityResult replaces it with the compressed file in both the camera and gallery
     * branches.
     */
    private File mPhotoFile;
    /**
     * Assigned only in cameraIntent; onDestroy asks it to delete its image.
     */
    private Camera camera;
    /**
     * Absolute path of the local copy of a gallery image; setPic decodes from it and then
     * overwrites the same path with the re-encoded bitmap.
     */
    private String mCurrentPhotoPath;
    /**
     * Pads hours and minutes to two digits, so 7 becomes "07"; it is static so the static picker
     * fragments can reach it.
     */
    private static NumberFormat twoDigits = new DecimalFormat("00");
    ConstraintLayout containerLayoutContainer;
    TextView textView2;
    TextView textView3;
    View hor_view1;
    View hor_view2;
    Spinner spinner_req;
    /**
     * Names the field the next picker result goes to: 1 from-date, 2 to-date, 3 from-time, 4
     * to-time, read by updateLabel.
     */
    int current;
    ImageView img_cam;
    TextView txt_date;
    TextView txt_date1;
    TextView txt_time;
    TextView txt_time1;
    TextView txt_hintdesc;
    EditText et_comment;
    Button btn_send;
    TextView txt_doc;
    /**
     * A non-null value means an existing request is shown; it switches the header text, makes the
     * form read-only, loads history and makes sendRequest patch instead of post.
     */
    String reqId;
    /**
     * A non-null attachment extra keeps the send button hidden in the status checks and stops the
     * image view from opening the picker.
     */
    String attachment;
    TextView txt_from;
    TextView txt_to;
    TextView txt_header;
    RelativeLayout maintop;
    LoadingBarView prg_bar;
    String url;
    /**
     * When set, the spinner is preselected and locked to this type and fillControlls leaves the
     * date and time labels untouched; when null the labels get today's date and the current time.
     */
    String typeId;
    /**
     * Consulted only for types that allow a document: "0" with no attachment shows the send
     * button, any other value hides it and locks the form.
     */
    String status;
    TextView txt_hint;
    String number_days;
    String name;
    TextView num_days;
    RequestsDefinitionsManager manager;
    /**
     * Seed values for the date and time dialogs, taken from myCalendar in fillControlls and moved
     * in updateLabel when the from-date passes the to-date.
     */
    int year_x, month_x, day_x, hour, minute;
    /**
     * Shared by both dialog listeners; each pick overwrites only its own fields, so date and time
     * picks accumulate in one Calendar that updateLabel formats.
     */
    Calendar myCalendar = Calendar.getInstance();
    CheckBox half_check, quarter_check;
    /**
     * Mirror the two checkboxes through their change listeners and are sent only with new
     * requests; showOrHideCheckBox forces both back to false whenever it hides the boxes.
     */
    boolean half = false;
    boolean quarter = false;
    /**
     * Accumulates the "base" messages of a failed post, joined with ", ".
     */
    String append;

    /**
     * Hold the 12-hour text of the start and end labels, or null for types without the from/to
     * time row; only the post call sends them.
     */
    String start_time;
    String end_time;

    String image_url = null;
    /**
     * SELECT_FILE is the request code galleryIntent starts its chooser with.
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    /**
     * Decoded attachment; when non-null, sendRequest encodes it in preference to the file, and the
     * image view stops opening the picker.
     */
    Bitmap bitmap;
    private String userChoosenTask;
    /**
     * Chosen in onCreate by SDK level; getAlbumDir asks it for the album directory.
     */
    private AlbumStorageDirFactory mAlbumStorageDirFactory = null;
    /**
     * When non-null, setPic writes this bitmap instead of the one it just decoded;
     * onSelectFromGalleryResult clears it after each pick.
     */
    private Bitmap mCurrentBitmap;
    /**
     * File that setPic wrote; getStringImage() reads and encodes it when no bitmap is set.
     */
    private File mCurrentImageFile;
    Date date_from, date_to;

    /**
     * Remembers whether the camera or the gallery was chosen, because the permission callbacks and
     * the return from settings only see this field.
     */
    private boolean isCamera = false;

    /**
     * Created last in onCreate; onActivityResult uses it to shrink camera and gallery images into
     * mPhotoFile.
     */
    private FileCompressor mCompressor;


    /**
     * Uses the given view's window token, so any view attached to this window works.
     */
    public void hideKeyboardFrom(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }



    /**
     * Binds every view before anything reads it, applies labels and colours, then splits on reqId:
     * an existing request becomes read-only and loads its history, while a new one gets date
     * pickers. The definitions loader is started in both cases and the progress bar stays up until
     * its call completes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_requests);
        // Pans the window rather than resizing it, so the focused comment field stays visible
        // above the keyboard.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);


        containerLayoutContainer = (ConstraintLayout) findViewById(R.id.containerLayoutContainer);
        startTimeSelected = (TextView) findViewById(R.id.startTimeSelected);
        endTimeSelected = (TextView) findViewById(R.id.endTimeSelected);

        // Placeholder times for the start/end row, shown until an intent extra or a picker
        // fragment replaces them.
        SpannableString start_time_span = new SpannableString("10:00 AM");
        start_time_span.setSpan(new ColoredUnderlineSpan(Color.parseColor("#702f59")),0,8,0);
        startTimeSelected.setText("10:00 AM");
        SpannableString end_time_span = new SpannableString("11:00 AM");
        end_time_span.setSpan(new ColoredUnderlineSpan(Color.parseColor("#702f59")),0,8,0);
        endTimeSelected.setText("11:00 AM");

        textView3 = (TextView) findViewById(R.id.textView3);
        textView2 = (TextView) findViewById(R.id.textView2);
        hor_view2 = findViewById(R.id.hor_view2);
        hor_view1 = findViewById(R.id.hor_view1);
        // Hides the keyboard on any touch of the background; returning false lets the touch reach
        // child views as usual.
        containerLayoutContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboardFrom(v);
                return false;
            }
        });
        spinner_req = (Spinner) findViewById(R.id.spinner_req);
        txt_date = (TextView) findViewById(R.id.txt_date);
        txt_date1 = (TextView) findViewById(R.id.txt_date1);
        txt_time = (TextView) findViewById(R.id.txt_time);
        txt_time1 = (TextView) findViewById(R.id.txt_time1);
        txt_hint = (TextView) findViewById(R.id.txt_hint);
        txt_hintdesc = (TextView) findViewById(R.id.txt_hintdesc);
        img_cam = (ImageView) findViewById(R.id.img_cam);
        txt_doc = (TextView) findViewById(R.id.txt_doc);
        btn_send = (Button) findViewById(R.id.btn_send);
        et_comment = (EditText) findViewById(R.id.et_comment);
        // Loads the history of an existing request; sendRequest creates its own manager for patch
        // and post.
        manager = new RequestsDefinitionsManager();
        num_days = (TextView) findViewById(R.id.num_days);
        maintop = (RelativeLayout) findViewById(R.id.maintop);
        txt_from = (TextView) findViewById(R.id.txt_from);
        txt_to = (TextView) findViewById(R.id.txt_to);
        txt_header = (TextView) findViewById(R.id.txt_header);
        prg_bar = (LoadingBarView) findViewById(R.id.prg_bar);
        half_check = (CheckBox) findViewById(R.id.half_check_box);
        quarter_check = (CheckBox) findViewById(R.id.quarter_check_box);

        // Labels come from the localized table, with English text as the fallback.
        half_check.setText(Settings.getLocal(LabelKeys.half_day, "half day"));
        quarter_check.setText(Settings.getLocal(LabelKeys.quarter_day, "quarter day"));

        // Keep half and quarter in step with the boxes, including when showOrHideCheckBox unchecks
        // them.
        half_check.setOnCheckedChangeListener((buttonView, isChecked) -> half = isChecked);
        quarter_check.setOnCheckedChangeListener((buttonView, isChecked) -> quarter = isChecked);

        // Draws the loading bar above its siblings so it is not hidden behind the form.
        prg_bar.bringToFront();
        url = Settings.getUrlHeader(this);
        // Tints the send button with the configured button colour; sendRequest greys it while a
        // request is in flight and the post callbacks restore this colour.
        ViewCompat.setBackgroundTintList(btn_send, ColorStateList.valueOf(Color.parseColor(Settings.getApperance().getMobileButtonColor())));

        Bundle extras = getIntent().getExtras();

        // Extras carry an existing request: its id, day count, type, optional start and end times,
        // attachment and status.
        if (extras != null) {
            reqId = extras.getString("id");
            Log.e("req_id", reqId);
            number_days = extras.getString("number_days");
            typeId = extras.getString("typeId");
            start_timeFromBundle = extras.getString("start_time");
            end_timeFromBundle = extras.getString("end_time");
            attachment = extras.getString("attachment");
            status = extras.getString("status");

            // When opened with "ActionBoard" as the activity extra, the send button is hidden from
            // the start.
            if (extras.getString("activity") != null && extras.getString("activity").equals("ActionBoard")){
                btn_send.setVisibility(View.GONE);
            }

            // Shows the whole start/end row first, then hides each half whose time extra is
            // absent.
            startTimeSelected.setVisibility(View.VISIBLE);
            endTimeSelected.setVisibility(View.VISIBLE);
            textView2.setVisibility(View.VISIBLE);
            textView3.setVisibility(View.VISIBLE);
            hor_view1.setVisibility(View.VISIBLE);
            hor_view2.setVisibility(View.VISIBLE);

            // A supplied time is displayed and made non-clickable so it cannot be changed.
            if (start_timeFromBundle != null){
                SpannableString from_time = new SpannableString(start_timeFromBundle);
                from_time.setSpan(new ColoredUnderlineSpan(getResources().getColor(R.color.purple)), 0, start_timeFromBundle.length(),0);

                startTimeSelected.setText(start_timeFromBundle);
                startTimeSelected.setClickable(false);
            } else {
                startTimeSelected.setVisibility(View.GONE);
                textView2.setVisibility(View.GONE);
                hor_view1.setVisibility(View.GONE);
            }
            if (end_timeFromBundle != null){
                SpannableString to_time = new SpannableString(end_timeFromBundle);
                to_time.setSpan(new ColoredUnderlineSpan(getResources().getColor(R.color.purple)), 0, end_timeFromBundle.length(),0);

                endTimeSelected.setText(end_timeFromBundle);
                endTimeSelected.setClickable(false);
            } else {
                endTimeSelected.setVisibility(View.GONE);
                textView3.setVisibility(View.GONE);
                hor_view2.setVisibility(View.GONE);
            }
        } else {
            // Without extras this is a new request, and the time row stays hidden until a type
            // with from/to times is selected.
            startTimeSelected.setVisibility(View.GONE);
            endTimeSelected.setVisibility(View.GONE);
            textView2.setVisibility(View.GONE);
            textView3.setVisibility(View.GONE);
            hor_view1.setVisibility(View.GONE);
            hor_view2.setVisibility(View.GONE);
        }
        // Needs reqId already read from the extras, since the header text depends on it.
        putLanguageLabels();
        // The history call fills dates, comment, document and day count; the rest of this branch
        // disables editing.
        if (reqId != null) {
            getRequestHistory();
            btn_send.setVisibility(View.GONE);
            // Keeps the original key listener in the view's tag before removing it, so the comment
            // still shows its text but cannot be typed into.
            et_comment.setTag(et_comment.getKeyListener());
            txt_date.setOnClickListener(null);
            txt_date1.setOnClickListener(null);
            et_comment.setKeyListener(null);

        } else {
            img_cam.setVisibility(View.VISIBLE);
            btn_send.setVisibility(View.VISIBLE);
            // Each date label records which field it is in current before opening its dialog, so
            // the shared listener knows where the result goes.
            txt_date.setOnClickListener(view -> {
                current = 1;
                showDialog(1);
            });
            txt_date1.setOnClickListener(view -> {
                current = 2;
                showDialog(2);
            });
        }
        // Both onFinishDataLoading callbacks hide the bar again.
        prg_bar.setVisibility(View.VISIBLE);
        new RequestsDefinitionsDataLoader(this, url).execute();
        // Opens the photo chooser only while nothing is attached: no decoded bitmap and no
        // attachment extra.
        img_cam.setOnClickListener(view -> {
            if (bitmap == null && attachment == null) {
                selectImage();
            }
        });
        changeColor();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            mAlbumStorageDirFactory = new FroyoAlbumDirFactory();
        } else {
            mAlbumStorageDirFactory = new BaseAlbumDirFactory();
        }
        // Runs once with the initial labels; each spinner selection and date pick re-evaluates it.
        showOrHideCheckBox();
        mCompressor = new FileCompressor(this);

    }

    /**
     * Has the View-parameter signature of a click handler; the start fragment it shows also moves
     * the end time.
     */
    public void selectStartTimeFromPicker(View view) {
        DialogFragment newFragment = new TimeStartPickerFragment();
        newFragment.show(getSupportFragmentManager(), "timePicker");
    }

    /**
     * Shows the end-time fragment, which changes only the end label.
     */
    public void selectEndTimeFromPicker(View view) {
        DialogFragment newFragment = new TimeEndPickerFragment();
        newFragment.show(getSupportFragmentManager(), "timePicker");
    }



    /**
     * Picks the header by whether an existing request (reqId) is shown; every other label is the
     * same for both modes.
     */
    private void putLanguageLabels(){
        if (reqId != null){
            txt_header.setText(Settings.getLocal(LabelKeys.request_details, "Request Details"));
        } else {
            txt_header.setText(Settings.getLocal(LabelKeys.add_request, "Add Request"));
        }

        txt_from.setText(Settings.getLocal(LabelKeys.from, "From") + ": ");
        txt_to.setText(Settings.getLocal(LabelKeys.to, "To") + ": ");



        et_comment.setHint(Settings.getLocal(LabelKeys.add_comment, "Add Comment"));
        txt_hint.setText(Settings.getLocal(LabelKeys.hint, "Hint") + ": ");

        btn_send.setText(Settings.getLocal(LabelKeys.send, "Send"));

        textView2.setText(Settings.getLocal(LabelKeys.start_time, "Start time") + ":");
        textView3.setText(Settings.getLocal(LabelKeys.end_time, "End time") + ":");
    }

    /**
     * Returns the Calendar's current instant as a Date.
     */
    private Date calendarToDate(Calendar date) {
        return date.getTime();
    }

    /**
     * Fetches an existing request and fills the read-only form with it; on a network failure the
     * error view offers a retry that calls this method again.
     */
    private void getRequestHistory() {
        manager.getRequestHistory(this, url, reqId).enqueue(new Callback<VacationRequestResponse>() {
            @Override
            public void onResponse(Call<VacationRequestResponse> call, Response<VacationRequestResponse> response) {
                if (response.isSuccessful()) {
                    // The server sends dates as yyyy-MM-dd; they are reformatted with UtilDate so
                    // the send handler can parse them back with the same format.
                    SimpleDateFormat oldFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    try {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(oldFormat.parse(response.body().getData().getDate_from()));
                        date_from = calendarToDate(calendar);
                        calendar.setTime(oldFormat.parse(response.body().getData().getDate_to()));
                        date_to = calendarToDate(calendar);
                        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE dd-MM-yyyy");

                        String nFrom = new UtilDate().getDateFormat().format(date_from);
                        String nTo = new UtilDate().getDateFormat().format(date_to);

                        SpannableString dateF = new SpannableString(nFrom);
                        dateF.setSpan(new ColoredUnderlineSpan(CreateRequestsActivity.this.getResources().getColor(R.color.purple)),0,nFrom.length(),0);
                        txt_date.setText(nFrom);

                        SpannableString to = new SpannableString(nTo);
                        to.setSpan(new ColoredUnderlineSpan(CreateRequestsActivity.this.getResources().getColor(R.color.purple)),0,nTo.length(),0);
                        txt_date1.setText(nTo);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // The document value is a path relative to the server URL header; when empty
                    // or null the image view keeps its current image.
                    image_url = response.body().getData().getDocument();
                    if (image_url != null && !image_url.isEmpty()) {
                        String url = Settings.getUrlHeader(CreateRequestsActivity.this) + image_url;
                        Settings.getInstance(CreateRequestsActivity.this).load(url).error(R.drawable.ic_photo_black_24dp).into(img_cam);
                    }
                    et_comment.setText(response.body().getData().getComment());
                    txt_doc.setText(response.body().getData().getDocument());
                    number_days = response.body().getData().getNumber_days();
                    txt_doc.setVisibility(View.INVISIBLE);
                    // Builds "Total number of days: N Day(s)" from localized parts around the
                    // server's day count.
                    num_days.setText(Settings.getLocal(LabelKeys.total_number,"Total number of days:") + " " + number_days + " " + Settings.getLocal(LabelKeys.days, "Day(s)"));
                    // Only status "0" can reopen sending, and only when no attachment extra was
                    // passed; otherwise the form is locked as in onCreate.
                    if (response.body().getData().getStatus().equals("0")) {
                        if (response.body().getData().getStatus().equals("0") && attachment == null) {
                            btn_send.setVisibility(View.VISIBLE);
                        }else {
                            btn_send.setVisibility(View.GONE);

                            et_comment.setTag(et_comment.getKeyListener());
                            txt_date.setOnClickListener(null);
                            txt_date1.setOnClickListener(null);
                            et_comment.setKeyListener(null);
                        }
                    }

                } else {
                    // An unsuccessful HTTP status is mapped to a message by ErrorUtils and shown
                    // without a retry action.
                    ErrorView.show(et_comment, new ErrorUtils(response.code()).getMessage(), null);
                }
            }

            @Override
            public void onFailure(Call<VacationRequestResponse> call, Throwable t) {
                ErrorView.show(CreateRequestsActivity.this, et_comment, t, () -> {
                    getRequestHistory();
                });
            }
        });
    }

    /**
     * Enqueues the request-definitions call, fills the spinner with the result and installs a
     * selection listener that reconfigures the form for each type.
     */
    public void onFinishDataLoading(Call<ArrayList<RequestDefinitions>> arrayListCall) {
        arrayListCall.enqueue(new Callback<ArrayList<RequestDefinitions>>() {
            @Override
            public void onResponse(Call<ArrayList<RequestDefinitions>> call, Response<ArrayList<RequestDefinitions>> response) {
                prg_bar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    ArrayList<RequestDefinitions> requestDefinitionses = response.body();
                    RequestsTypeAdapter adapter = new RequestsTypeAdapter(CreateRequestsActivity.this, requestDefinitionses);
                    spinner_req.setAdapter(adapter);

                    // Selects the matching type, the last match winning if ids repeat, then locks
                    // the spinner so an existing request's type cannot change.
                    if (typeId != null) {
                        for (int i = 0; i < requestDefinitionses.size(); i++) {
                            if (typeId.equals(requestDefinitionses.get(i).getId()))
                                spinner_req.setSelection(i);

                        }
                        spinner_req.setClickable(false);
                        spinner_req.setEnabled(false);
                    }

                    // Every selection re-decides the visible fields and re-runs fillControlls, so
                    // the send handler always works on the currently selected definition.
                    spinner_req.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                            // Types with from/to times show the 12-hour start/end row;
                            // showOrHideCheckBox reads this row's visibility afterwards.
                            if (requestDefinitionses.get(i).getAddFromAndTo()){
                                startTimeSelected.setVisibility(View.VISIBLE);
                                endTimeSelected.setVisibility(View.VISIBLE);
                                textView2.setVisibility(View.VISIBLE);
                                textView3.setVisibility(View.VISIBLE);
                                hor_view1.setVisibility(View.VISIBLE);
                                hor_view2.setVisibility(View.VISIBLE);
                            } else {
                                startTimeSelected.setVisibility(View.GONE);
                                endTimeSelected.setVisibility(View.GONE);
                                textView2.setVisibility(View.GONE);
                                textView3.setVisibility(View.GONE);
                                hor_view1.setVisibility(View.GONE);
                                hor_view2.setVisibility(View.GONE);
                            }

                            // An entry with id "-1" only toggles the time row; the remaining field
                            // setup and the send handler are not changed for it.
                            if (!requestDefinitionses.get(i).getId().equals("-1")){
                                // Time fields show only for types with come-late or leave-early.
                                if (!requestDefinitionses.get(i).getAction_come_late().equals("true") && !requestDefinitionses.get(i).getAction_leave_early().equals("true")) {
                                    txt_time.setVisibility(View.GONE);
                                    txt_time1.setVisibility(View.GONE);
                                } else {
                                    txt_time.setVisibility(View.VISIBLE);
                                    txt_time1.setVisibility(View.VISIBLE);
                                }
                                // The hint label and text show only when the type has a non-empty
                                // description; INVISIBLE keeps their space in the layout.
                                if (requestDefinitionses.get(i).getDescription() != null && requestDefinitionses.get(i).getDescription().length() > 0) {
                                    txt_hint.setVisibility(View.VISIBLE);
                                    txt_hintdesc.setVisibility(View.VISIBLE);
                                    txt_hintdesc.setText(requestDefinitionses.get(i).getDescription());
                                } else {
                                    txt_hint.setVisibility(View.INVISIBLE);
                                    txt_hintdesc.setVisibility(View.INVISIBLE);
                                }
                                // Document types show the camera image; the status check can still
                                // lock the form for existing requests.
                                if (requestDefinitionses.get(i).getAction_attach_document() != null && requestDefinitionses.get(i).getAction_attach_document().equals("true")) {
                                    if (status != null) {
                                        if (status.equals("0") && attachment == null)
                                            {btn_send.setVisibility(View.VISIBLE);
                                        }else {
                                            btn_send.setVisibility(View.GONE);

                                            et_comment.setTag(et_comment.getKeyListener());
                                            txt_date.setOnClickListener(null);
                                            txt_date1.setOnClickListener(null);
                                            et_comment.setKeyListener(null);
                                        }
                                    }

                                    img_cam.setVisibility(View.VISIBLE);
                                } else {
                                    img_cam.setVisibility(View.GONE);
                                }
                                // fillControlls runs before showOrHideCheckBox so that the default
                                // dates it sets are what the same-day check compares.
                                fillControlls(requestDefinitionses.get(i));
                                showOrHideCheckBox();
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                } else {
                    ErrorView.show(et_comment, new ErrorUtils(response.code()).getMessage(), null);
                }
            }

            // A network failure only removes the progress bar; the spinner stays empty.
            @Override
            public void onFailure(Call<ArrayList<RequestDefinitions>> call, Throwable t) {
                prg_bar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Static and shared by all instances; onCreate overwrites them on every launch that has
     * extras.
     */
    static String start_timeFromBundle;
    static String end_timeFromBundle;

    /**
     * Sets default dates and times for new requests, seeds the dialog values, attaches the
     * time-label listeners and replaces the send handler with one bound to this definition.
     */
    private void fillControlls(final RequestDefinitions requestDefinitionses) {

        SimpleDateFormat sdf = new SimpleDateFormat("EEE dd-MM-yyyy");

        Calendar c = Calendar.getInstance();

        String todayDate = new UtilDate().getDateFormat().format(new Date());

        // Only new requests get today's date on both labels, so an existing request keeps the
        // dates its history loaded.
        if (typeId == null){

            SpannableString redSpannable = new SpannableString(todayDate);
            redSpannable.setSpan(new ColoredUnderlineSpan(getResources().getColor(R.color.purple)),0,todayDate.length(),0);
            txt_date.setText(todayDate);
            txt_date1.setText(todayDate);

        }
        // Time labels use 24-hour HH:mm, matching the time dialogs, and get the current time only
        // for come-late or leave-early types.
        SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
        String currentDateTime = sdfTime.format(new Date());
        if (requestDefinitionses.getAction_come_late().equals("true") || requestDefinitionses.getAction_leave_early().equals("true")) {
            if (typeId == null) {
                txt_time.setText(currentDateTime);
                txt_time1.setText(currentDateTime);
            }

        }
        // Seeds for the dialogs; because showDialog creates each dialog once and reuses it, these
        // only affect a dialog not yet opened.
        year_x = myCalendar.get(Calendar.YEAR);
        month_x = myCalendar.get(Calendar.MONTH);
        day_x = myCalendar.get(Calendar.DAY_OF_MONTH);
        hour = myCalendar.get(Calendar.HOUR_OF_DAY);
        minute = myCalendar.get(Calendar.MINUTE);
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE dd-MM-yyyy", Locale.getDefault());
        // Time labels record 3 or 4 in current so updateLabel writes the result to the right
        // label.
        txt_time.setOnClickListener((View view) -> {
            current = 3;
            showDialog(3);


        });

        txt_time1.setOnClickListener((View view) -> {
            current = 4;
            showDialog(4);

        });

        // Parses both labels with the display format, rejects a to-date earlier than the
        // from-date, then enforces the type's comment and document rules before sending. Equal
        // dates pass.
        btn_send.setOnClickListener((View view) -> {

            String dateString = txt_date.getText().toString();
            String dateString1 = txt_date1.getText().toString();
            new SimpleDateFormat("EEE dd-MM-yyyy");

            Date date = null;
            try {
                date = new UtilDate().getDateFormat().parse(dateString);

            } catch (ParseException e) {
                e.printStackTrace();
            }
            Date date1 = null;
            try {
                date1= new UtilDate().getDateFormat().parse(dateString1);

            } catch (ParseException e) {
                e.printStackTrace();
            }
            // before() is strict, so a from-date and to-date on the same day are accepted.
            if (date1.before(date)) {
                ErrorView.show(btn_send, Settings.getLocal(LabelKeys.to_date_must_be_after_from_date,"To date must be after from date"), null);
            } else {

                // The comment rule is checked first; only when it passes is the document rule
                // checked.
                if (requestDefinitionses.getAction_employee_must_comment().equals("true") && et_comment.getText().length() == 0) {
                    ErrorView.show(btn_send, Settings.getLocal(LabelKeys.comment_first,"Please write a comment first"), null);
                } else if (requestDefinitionses.getAction_attach_document().equals("true")) {

                    // The document is demanded only when no file name is shown and the type has no
                    // attachment timing.
                    if (txt_doc.getText().length() == 0 && requestDefinitionses.getAction_attach_document_timing() == null) {
                        ErrorView.show(btn_send, Settings.getLocal(LabelKeys.you_must_add_file,"Please attach a document first"), null);
                    } else {
                        sendRequest(requestDefinitionses);
                        // Disabling and greying the button after starting the call keeps a second
                        // tap from sending a duplicate request until a callback re-enables it.
                        btn_send.setClickable(false);
                        btn_send.setEnabled(false);
                        ViewCompat.setBackgroundTintList(btn_send, ColorStateList.valueOf(ContextCompat.getColor(this, R.color.unselected_tab)));
                    }
                } else {
                    sendRequest(requestDefinitionses);
                    btn_send.setClickable(false);
                    btn_send.setEnabled(false);
                    ViewCompat.setBackgroundTintList(btn_send, ColorStateList.valueOf(ContextCompat.getColor(this, R.color.unselected_tab)));
                }
            }
        });
    }

    /**
     * Builds from and to as the date label plus "T" and a time, picks the attachment encoding,
     * then patches when reqId is set or posts otherwise. Start/end times and the half/quarter
     * flags go only with a post.
     */
    private void sendRequest(RequestDefinitions requestDefinitionses) {
        RequestsDefinitionsManager manager = new RequestsDefinitionsManager();
        String id = requestDefinitionses.getId();
        prg_bar.setVisibility(View.VISIBLE);
        String fromDate, to;

        // For come-late or leave-early types the chosen times are appended, so a date label D with
        // time "09:30" gives D + "T09:30".
        if (requestDefinitionses.getAction_come_late().equals("true") || requestDefinitionses.getAction_leave_early().equals("true")) {
            fromDate = txt_date.getText().toString() + "T" + txt_time.getText().toString();
            to = txt_date1.getText().toString() + "T" + txt_time1.getText().toString();
            // start_time and end_time are set only for types with the from/to row. Otherwise
            // they are posted as null.
            if (requestDefinitionses.getAddFromAndTo()){
                start_time = startTimeSelected.getText().toString();
                end_time = endTimeSelected.getText().toString();
            } else start_time = end_time = null;
            Log.e("start_time", start_time + "<<" + end_time);

        } else {
            // Other types get midnight: date label D becomes D + "T00:00".
            fromDate = txt_date.getText().toString() + "T00:00";
            to = txt_date1.getText().toString() + "T00:00";
            if (requestDefinitionses.getAddFromAndTo()) {
                start_time = startTimeSelected.getText().toString();
                end_time = endTimeSelected.getText().toString();
            } else start_time = end_time = null;
            Log.e("end_time", start_time + "<<" + end_time);
        }


        // Decoded bitmap first, then the local image file, else no attachment: an empty image
        // string and an empty document name.
        String imageString = "";
        String doc;
        if (bitmap != null) {
            try {
                imageString = getStringImage(bitmap);
            } catch (Exception e) {
                e.printStackTrace();

            }
            doc = txt_doc.getText().toString();
        } else if (mCurrentImageFile != null || mCurrentPhotoPath != null) {
            imageString = getStringImage();
            doc = txt_doc.getText().toString();

        } else {
            imageString = "";
            doc = "";

        }
        String comment = et_comment.getText().toString();

        // Updates the existing request; finish() runs only for a response inside 200–399 that is
        // also successful, and a code outside that range hides the bar and shows the mapped error.
        if (reqId != null) {
            manager.patchVacationRequest(this, url, fromDate, to, comment,
                    imageString, doc, id, Settings.getEmployeeId(), reqId)
                    .enqueue(new Callback<VacationRequestResponse>() {
                        @Override
                        public void onResponse(Call<VacationRequestResponse> call, Response<VacationRequestResponse> response) {
                            if (response.code() >= 200 && response.code() < 400) {
                                if (response.isSuccessful()) {
                                    finish();
                                    ErrorView.show(btn_send, Settings.getLocal(LabelKeys.success_request, "Successfully updated request."), null);
                                }
                            } else {
                                prg_bar.setVisibility(View.GONE);
                                ErrorView.show(et_comment, new ErrorUtils(response.code()).getMessage(), null);
                            }
                        }

                        @Override
                        public void onFailure(Call<VacationRequestResponse> call, Throwable t) {
                            prg_bar.setVisibility(View.GONE);
                            ErrorView.show(CreateRequestsActivity.this, et_comment, t, () -> {
                                sendRequest(requestDefinitionses);
                            });
                        }
                    });
        } else {
            // A successful post finishes the screen; the toast uses the application context, which
            // stays valid after finish().
            manager.postVacationRequest(this, url, start_time, end_time, fromDate, to, comment,
                    imageString, doc, id, Settings.getEmployeeId(), half, quarter).enqueue(new Callback<VacationRequestResponse>() {
                @Override
                public void onResponse(Call<VacationRequestResponse> call, Response<VacationRequestResponse> response) {
                    if (response.isSuccessful()) {
                        finish();
                        Toast.makeText(CreateRequestsActivity.this.getApplicationContext(),
                                Settings.getLocal(LabelKeys.success_sent, "Successfully sent request."),
                                Toast.LENGTH_LONG).show();
                    } else {
                        try {
                            // The error body is parsed as JSON with arrays of messages per key;
                            // for most keys only the first message is shown.
                            JSONObject jObjError = new JSONObject(response.errorBody().string());


                            if (jObjError.has("to")) {
                                ErrorView.show(et_comment, jObjError.getJSONArray("to").get(0).toString(), null);
                            }
                            if (jObjError.has("number_days")) {
                                ErrorView.show(et_comment, jObjError.getJSONArray("number_days").get(0).toString(), null);
                            }

                            if (jObjError.has("end_time")) {
                                ErrorView.show(et_comment, jObjError.getJSONArray("end_time").get(0).toString(), null);
                            }
                            // All "base" messages are joined, so ["A","B"] is shown as "A, B".
                            if (jObjError.has("base")) {
                                for (int i = 0; i < jObjError.getJSONArray("base").length(); i++) {
                                    if (i == 0) {
                                        append = jObjError.getJSONArray("base").get(i).toString();
                                    } else
                                        append = append + ", " + jObjError.getJSONArray("base").get(i).toString();
                                }
                                ErrorView.show(et_comment, append.toString(), null);
                            }
                            if (jObjError.has("linked_with")) {
                                ErrorView.show(et_comment, jObjError.getJSONArray("linked_with").get(0).toString(), null);

                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // An error response restores the button's colour and enablement, as
                        // onFailure does, so the corrected request can be sent.
                        ViewCompat.setBackgroundTintList(btn_send, ColorStateList.valueOf(Color.parseColor(Settings.getApperance().getMobileButtonColor())));
                        btn_send.setClickable(true);
                        btn_send.setEnabled(true);
                    }
                    // The progress bar is hidden on both branches.
                    prg_bar.setVisibility(View.GONE);

                }

                @Override
                public void onFailure(Call<VacationRequestResponse> call, Throwable t) {
                    prg_bar.setVisibility(View.GONE);
                    ErrorView.show(CreateRequestsActivity.this, et_comment, t, () -> {
                        sendRequest(requestDefinitionses);
                    });
                    ViewCompat.setBackgroundTintList(btn_send, ColorStateList.valueOf(Color.parseColor(Settings.getApperance().getMobileButtonColor())));

                    btn_send.setClickable(true);
                    btn_send.setEnabled(true);


                }
            });
        }
    }


    /**
     * camera is assigned only in cameraIntent, so it can be null here; the catch absorbs that and
     * any deletion error so destruction always completes.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            camera.deleteImage();
        } catch (Exception ignore) {
        }
    }

    /**
     * Ids 1 and 2 share one date dialog setup and 3 and 4 one 24-hour time setup; current, set
     * before showDialog, tells the shared listener which label to update. Other ids get no dialog.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 1:
            case 2:
                return new DatePickerDialog(CreateRequestsActivity.this, datePickerListener, year_x, month_x, day_x);
            case 3:
            case 4:
                return new TimePickerDialog(CreateRequestsActivity.this, timePickerListener, hour, minute, true);


        }


        return null;
    }

    /**
     * Copies the picked date into myCalendar, updates the active date label, then re-checks the
     * checkboxes because they depend on whether both dates are equal.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener =
            (DatePicker view, int selectedYear, int selectedMonth,
             int selectedDay) -> {


                // set selected date into textview
                myCalendar.set(Calendar.YEAR, selectedYear);
                myCalendar.set(Calendar.MONTH, selectedMonth);
                myCalendar.set(Calendar.DAY_OF_MONTH, selectedDay);
                updateLabel();
                showOrHideCheckBox();
            };

    /**
     * Copies the picked hour and minute into myCalendar and lets updateLabel write them to the
     * active time label.
     */
    private TimePickerDialog.OnTimeSetListener timePickerListener = (timePicker, selectedHour, selectedMinute) -> {
        myCalendar.set(Calendar.HOUR_OF_DAY, selectedHour);
        myCalendar.set(Calendar.MINUTE, selectedMinute);
        updateLabel();
    };

    /**
     * Formats myCalendar into the label named by current; only a from-date change checks ordering,
     * pulling the to-date forward when the from-date passes it.
     */
    private void updateLabel() {
        SimpleDateFormat sdf = new SimpleDateFormat("EEE dd-MM-yyyy", Locale.getDefault());
        Log.e("UPDATE", "updateLabel: " + sdf.format(myCalendar.getTime()));
        if (current == 1) {
            txt_date.setText(new UtilDate().getDateFormat().format(myCalendar.getTime()));

            SimpleDateFormat dateFormat = new SimpleDateFormat("EEE dd-MM-yyyy");
            Date date = null;
            Date date1 = null;
            try {
                date = new UtilDate().getDateFormat().parse(txt_date.getText().toString());

                date1 = new UtilDate().getDateFormat().parse(txt_date1.getText().toString());

                // Example: from set to the 10th while to shows the 5th, so to becomes the 10th and
                // the date seeds move to the 10th.
                if (date.after(date1)) {
                    txt_date1.setText(new UtilDate().getDateFormat().format(myCalendar.getTime()));
                    Calendar date1Calendar = Calendar.getInstance();
                    date1Calendar.setTime(date);
                    year_x = date1Calendar.get(Calendar.YEAR);
                    month_x = date1Calendar.get(Calendar.MONTH);
                    day_x = date1Calendar.get(Calendar.DAY_OF_MONTH);

                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (current == 2) {
            // A new to-date is written without comparing it to the from-date; the send handler
            // rejects an earlier to-date.
            txt_date1.setText(new UtilDate().getDateFormat().format(myCalendar.getTime()));

        } else if (current == 3) {

            // An English locale keeps HH:mm in ASCII digits whatever the device locale is.
            SimpleDateFormat format1 = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
            txt_time.setText(format1.format(myCalendar.getTime()));

        } else if (current == 4) {
            SimpleDateFormat format1 = new SimpleDateFormat("HH:mm",Locale.ENGLISH);

            txt_time1.setText(format1.format(myCalendar.getTime()));

        }
    }


    /**
     * The super call already finishes the activity; finish() just ensures it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Hides and clears both day-fraction boxes when editing (non-blank reqId), when the start-time
     * row is visible, or when the two date labels differ ignoring case. Otherwise each box is
     * shown if the company allows it; this branch never hides a box.
     */
    private void showOrHideCheckBox() {
        boolean isRequestEdit = reqId != null && reqId.trim().length() != 0;
        if (isRequestEdit || textView2.getVisibility() == View.VISIBLE || !txt_date.getText().toString().equalsIgnoreCase(txt_date1.getText().toString())) {
            quarter_check.setVisibility(View.GONE);
            half_check.setVisibility(View.GONE);
            half = false;
            quarter = false;
            quarter_check.setChecked(false);
            half_check.setChecked(false);
        } else {
            // Each box is gated by its own company flag, so one may show without the other.
            if (UserData.getInstance().company.isQuarter_day_request()) {
                quarter_check.setVisibility(View.VISIBLE);
            }
            if (UserData.getInstance().company.isHalf_day_request()) {
                half_check.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Static so the static picker fragments, which have no reference to the activity instance, can
     * write to them; onCreate rebinds them on each creation.
     */
    static TextView startTimeSelected;
    static TextView endTimeSelected;

    /**
     * Opens a 12-hour time dialog at the current time; picking a time sets the start label and
     * also sets the end label one minute later.
     */
    public static class TimeStartPickerFragment extends DialogFragment
            implements TimePickerDialog.OnTimeSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current time as the default values for the picker
            final Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);

            // Create a new instance of TimePickerDialog and return it
            return new TimePickerDialog(getActivity(), this, hour, minute,
                    false);
        }

        /**
         * Converts the 24-hour pick to 12-hour text: 0:15 becomes "12:15 AM", 12:30 becomes "12:30
         * PM", 13:05 becomes "01:05 PM".
         */
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

            String am_pm = (hourOfDay < 12) ? "AM" : "PM";
            if (hourOfDay > 12) {
                hourOfDay -= 12;
            }
            if (hourOfDay == 0) {
                hourOfDay += 12;
            }
            // Also kept in the static startTime field.
            startTime = twoDigits.format(hourOfDay) + ":" + twoDigits.format(minute) + " "+ am_pm;

            SpannableString from_time = new SpannableString(startTime);
            from_time.setSpan(new ColoredUnderlineSpan(Color.parseColor("#702f59")), 0, startTime.length(),0);
            startTimeSelected.setText(startTime);

            String endTime;

            // End time defaults to one minute after the chosen start time
            if (minute + 1 < 60) {
                endTime = twoDigits.format(hourOfDay) + ":" + twoDigits.format(minute + 1) + " "+ am_pm;
            } else {
                // When the minute is 59 the end moves to the next hour: 11:59 AM gives "12:00 PM",
                // 12:59 PM gives "01:00 PM", 11:59 PM gives "12:00 AM".
                endTime = twoDigits.format(hourOfDay % 12 + 1) + ":00 " + (hourOfDay != 11 ? am_pm : am_pm.equals("AM") ? "PM" : "AM");
            }
            SpannableString to_time = new SpannableString(endTime);
            to_time.setSpan(new ColoredUnderlineSpan(Color.parseColor("#702f59")), 0, endTime.length(),0);
            endTimeSelected.setText(endTime);
        }
    }

    /**
     * Same 12-hour conversion as the start fragment, but it changes only the end label and never
     * the start.
     */
    public static class TimeEndPickerFragment extends DialogFragment
            implements TimePickerDialog.OnTimeSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current time as the default values for the picker
            final Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);

            // Create a new instance of TimePickerDialog and return it
            return new TimePickerDialog(getActivity(), this, hour, minute,
                    false);
        }

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

            // AM/PM is decided before the hour is folded, so 12:xx stays PM and 0:xx becomes 12:xx
            // AM.
            String am_pm = (hourOfDay < 12) ? "AM" : "PM";
            if (hourOfDay > 12) {
                hourOfDay -= 12;
            }

            if (hourOfDay == 0) {
                hourOfDay += 12;
            }

            endTime = twoDigits.format(hourOfDay) + ":" + twoDigits.format(minute) + " "+ am_pm;
            SpannableString to_time = new SpannableString(endTime);
            to_time.setSpan(new ColoredUnderlineSpan(Color.parseColor("#702f59")), 0, endTime.length(),0);
            endTimeSelected.setText(endTime);
        }
    }

    /**
     * Last formatted values from the picker fragments; the labels, not these fields, are what
     * sendRequest reads.
     */
    static String startTime;
    static String endTime;

    /**
     * A camera result compresses the captured file and decodes it as the attachment; a gallery
     * result compresses the picked file and then copies, resamples and re-encodes it in
     * onSelectFromGalleryResult. The settings check runs whatever the result code is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks skip both branches.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_TAKE_PHOTO) {
                try {
                    // mPhotoFile was set by dispatchTakePictureIntent before the capture started;
                    // on an IOException it keeps the uncompressed file.
                    mPhotoFile = mCompressor.compressToFile(mPhotoFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // The decoded bitmap becomes the attachment and blocks further picks through the
                // image click listener.
                bitmap = BitmapFactory.decodeFile(mPhotoFile.getPath());
                img_cam.setImageBitmap(bitmap);
                txt_doc.setText(mPhotoFile.getName()+ ".jpeg");

            } else if (requestCode == REQUEST_GALLERY_PHOTO) {
                // The picked URI is resolved to a file path through the media store before
                // compression.
                Uri selectedImage = data.getData();
                try {
                    mPhotoFile = mCompressor.compressToFile(new File(getRealPathFromUri(selectedImage)));
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Decodes and saves the image from the URI, setting the bitmap and document name.
                onSelectFromGalleryResult(data);
            }
        }
        // A return from EasyPermissions' settings screen re-checks permissions for the source last
        // chosen in isCamera.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            checkPermissions(isCamera); //Check again
        }
    }

    /**
     * Hands the result to EasyPermissions, which calls onPermissionsGranted or onPermissionsDenied
     * on this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Offers camera, gallery or cancel with localized labels; a tap is matched by comparing its
     * text with the same labels built again.
     */
    private void selectImage() {
        final CharSequence[] items = {Settings.getLocal(LabelKeys.take_photo, "Take Photo"),
                Settings.getLocal(LabelKeys.choose_from_gallery, getString(R.string.btn_photo_gallery)),
                Settings.getLocal(LabelKeys.cancel, getString(R.string.cancel))};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(Settings.getLocal(LabelKeys.add_photo, getString(R.string.txt_dialog_title_photo)));
        builder.setItems(items, (dialog, item) -> {

            // isCamera is set before the permission check because the asynchronous grant callback
            // only reads that field.
            if (items[item].equals(Settings.getLocal(LabelKeys.take_photo, "Take Photo"))) {
                isCamera = true;
                checkPermissions(true);
            } else if (items[item].equals(Settings.getLocal(LabelKeys.choose_from_gallery, getString(R.string.btn_photo_gallery)))) {
                isCamera = false;
                checkPermissions(false);
            } else if (items[item].equals(Settings.getLocal(LabelKeys.cancel, getString(R.string.cancel)))) {
                dialog.dismiss();
            }
        });
        builder.show();
    }




    /**
     * Configures the Camera helper with a timestamped name, orientation reset, compression 75 and
     * height 750, then starts the capture; the instance is kept so onDestroy can delete its image.
     */
    private void cameraIntent() {
        int REQUEST_CODE = Camera.REQUEST_TAKE_PHOTO;
        String direct = Environment.DIRECTORY_PICTURES;
        String fileName = "request_" + System.currentTimeMillis();

        Camera.Builder builder = new Camera.Builder()
                .resetToCorrectOrientation(true)
                .setTakePhotoRequestCode(REQUEST_CODE)
                .setDirectory(direct)
                .setName(fileName)
                .setImageFormat("jpeg")
                .setCompression(75)
                .setImageHeight(750);

        camera = builder.build(this);
        try {
            camera.takePicture();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the picked URI at once, copies the content to a local file, then resamples and
     * re-saves it in setPic.
     */
    private void onSelectFromGalleryResult(Intent data) {

        if (data != null) {
            Uri selectedImageUri = data.getData();

            img_cam.setImageURI(selectedImageUri);
            mCurrentPhotoPath = getPathFromGooglePhotosUri(selectedImageUri,false);
            Log.d("requests", "Source File Path :" + mCurrentImageFile);
            setPic();
            // Cleared after setPic so the next pick decodes from its own file instead of reusing a
            // bitmap.
            mCurrentBitmap = null;
        }

    }

    /**
     * Copies the content behind a URI into a new local image file and returns its absolute path,
     * or null for a null URI or any IOException. setUpPhotoFile also stores the path in
     * mCurrentPhotoPath as a side effect.
     */
    public String getPathFromGooglePhotosUri(Uri uriPhoto, boolean forsave) {
        if (uriPhoto == null)
            return null;

        FileInputStream input = null;
        FileOutputStream output = null;
        try {
            ParcelFileDescriptor pfd =
                    getContentResolver().openFileDescriptor(uriPhoto, "r");
            FileDescriptor fd = pfd.getFileDescriptor();
            input = new FileInputStream(fd);

            // Copy the picked content into a local image file
            File pictureFile = setUpPhotoFile(forsave);

            output = new FileOutputStream(pictureFile);

            byte[] buffer = new byte[4096];
            int len;
            // Copies in 4096-byte chunks until read returns -1 at end of stream.
            while ((len = input.read(buffer)) != -1) {
                output.write(buffer, 0, len);
            }

            return pictureFile.getAbsolutePath();
        } catch (IOException ignore) {
            return null;
        } finally {
            // Both streams are closed in finally, on success and on failure alike.
            IoUtils.closeSilently(input);
            IoUtils.closeSilently(output);
        }
    }

    /**
     * Creates the image file and records its path in mCurrentPhotoPath before returning it.
     */
    private File setUpPhotoFile(boolean forSave) throws IOException {

        File f = createImageFile(forSave);
        mCurrentPhotoPath = f.getAbsolutePath();
        return f;
    }

    /**
     * The name uses only the day, "IMG_" + yyyyMMdd + "_.jpg", in the app's external pictures
     * directory, so every copy made on the same day gets the same path and replaces the previous
     * one. getAlbumDir still runs and creates the album directory when storage is mounted.
     */
    private File createImageFile(boolean forSave) throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd").format(new Date());
        String imageFileName = CreateRequestsActivity.JPEG_FILE_PREFIX + timeStamp + "_";
        File albumF = getAlbumDir(forSave);
        File imageF = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), imageFileName + CreateRequestsActivity.JPEG_FILE_SUFFIX);

        Log.e("file name", imageF.getName());
        Log.e("file name", imageF.getAbsolutePath());
        return imageF;
    }

    /**
     * forSave selects the app-name album, otherwise "pb".
     */
    private String getAlbumName(boolean forSave) {
        if (forSave) {
            return getString(R.string.app_name) + " images";
        } else return "pb";
    }

    /**
     * Returns the album directory when external storage is mounted, creating it if needed; returns
     * null when storage is not mounted or the directory can neither be created nor found.
     */
    private File getAlbumDir(boolean forSave) {
        File storageDir = null;

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

            storageDir = mAlbumStorageDirFactory.getAlbumStorageDir(getAlbumName(forSave));

            if (storageDir != null) {
                // mkdirs returns false both on failure and when the directory exists, so exists()
                // tells the two apart.
                if (!storageDir.mkdirs()) {
                    if (!storageDir.exists()) {
                        Log.d("CameraSample", "failed to create directory");
                        return null;
                    }
                }
            }

        } else {
            Log.v(getString(R.string.app_name), "External storage is not mounted READ/WRITE.");
        }

        return storageDir;
    }

    /**
     * JPEG-encodes the bitmap field at quality 100 and returns the Base64 text behind a data-URI
     * prefix. On OutOfMemoryError it retries at quality 50; if that also fails, the encoded part
     * is "null".
     */
    public String getStringImage(Bitmap bmp) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] imageBytes = byteArrayOutputStream.toByteArray();
        String encodedImage = null;
        try {
            // Requests a garbage collection before allocating the Base64 string for a large image.
            System.gc();
            // DEFAULT inserts line breaks into the output, unlike the NO_WRAP used by the file
            // variant.
            encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);

        } catch (Exception e) {
            e.printStackTrace();

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            // Retry with a lower JPEG quality
            try {
                ByteArrayOutputStream bAOS = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bAOS);
                imageBytes = bAOS.toByteArray();
                encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);

                Log.e("EWN", "Out of memory error catched");
            } catch (OutOfMemoryError e1) {
                e1.printStackTrace();
            }

        }
        // Logs whole megabytes by integer division, so 3,500,000 bytes shows as 3.
        Log.e("size", "Size: " + imageBytes.length / 1024 / 1024);
        return "data:image/png;base64," + encodedImage;
    }

    /**
     * Reads mCurrentImageFile fully into memory and returns it as unwrapped Base64 behind the same
     * data-URI prefix, or null if the file cannot be opened or read.
     */
    public String getStringImage() {
        String encodedImage = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(mCurrentImageFile);
            // The length is cast to int and the whole file is read with a single read call into a
            // buffer of that size.
            int size = (int) mCurrentImageFile.length();
            byte[] imageBytes = new byte[size];
            fis.read(imageBytes);
            encodedImage = "data:image/png;base64," + Base64.encodeToString(imageBytes, Base64.NO_WRAP);
            Log.e("size", "Size: " + size / 1024);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return encodedImage;
    }

    /**
     * Decodes the image at mCurrentPhotoPath scaled down so its longer side is at most 1200 px,
     * writes it back to the same path as PNG, and makes it the attachment bitmap and document
     * name.
     */
    private void setPic() {
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // A bounds-only decode gives the dimensions without allocating pixels; a failed decode
        // leaves outWidth at -1.
        bmOptions.inJustDecodeBounds = true;
        bmOptions.inPreferredConfig = null;
        try {
            BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);
        } catch (Exception error) {
            error.printStackTrace();
        }
        Log.e("outsize", bmOptions.outWidth + " , " + bmOptions.outHeight);
        int photoH = bmOptions.outHeight;
        int photoW = bmOptions.outWidth;
        int quality = 1;
        // Power-of-two sample size that brings the larger side down to at most 1200px
        if (photoH > 1200 || photoW > 1200) {
            // Example: a longer side of 4000 gives 1200/4000 = 0.3, log(0.3)/log(0.5) ≈ 1.74, ceil
            // 2, sample 4, so 1000 px; a side of 2400 gives sample 2, so 1200 px.
            quality = (int) Math.pow(2, (int) Math.ceil(Math.log(1200 / (double) Math.max(photoH, photoW)) / Math.log(0.5)));
        }

        bmOptions.inJustDecodeBounds = false;
        // If the bounds decode failed, a fixed sample size of 4 is used instead of the computed
        // one.
        if (bmOptions.outWidth != -1) {
            bmOptions.inSampleSize = quality;
            Log.e("sampling", quality + " sample successfully");
        }else {
            bmOptions.inSampleSize = 4;
            Log.e("sampling", quality + " faild");
        }

        bmOptions.inPurgeable = true;
        Log.e("outsize", quality + " ");
        Bitmap decodedBitmap = BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);
        // A bitmap already held in mCurrentBitmap takes precedence over the one just decoded.
        Bitmap bitmap = (mCurrentBitmap == null) ? decodedBitmap : mCurrentBitmap;
        try {
            mCurrentImageFile = new File(mCurrentPhotoPath);
            FileOutputStream output = new FileOutputStream(mCurrentImageFile);

            // Overwrites the source file with lossless PNG, so the file later encoded by
            // getStringImage() is the resampled image.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            this.bitmap = bitmap;

            Log.e("outsize", quality + " mCurrentImageFile --->  " + mCurrentImageFile.getPath());

        } catch (Exception error) {
            error.printStackTrace();
        }

        txt_doc.setText(mCurrentImageFile.getName());
    }

    /**
     * Applies the domain-specific colours first, then the configured header and button colours;
     * the header background and header text colour set in the try block replace the domain values
     * unless UtilColor throws.
     */
    void changeColor() {

        // The domain name is read from preferences; only the from, to and hint label colours of
        // this branch stay in effect after the next block.
        if (Settings.getFromPreference(this, "domain").equals("amadeus")) {
            maintop.setBackgroundColor(this.getResources().getColor(R.color.whaitHome));
            txt_to.setTextColor(this.getResources().getColor(R.color.amadeusblue));
            txt_from.setTextColor(this.getResources().getColor(R.color.amadeusblue));
            txt_hint.setTextColor(this.getResources().getColor(R.color.amadeusblue));
            txt_header.setTextColor(this.getResources().getColor(R.color.amadeusblue));


        }
        try {
            maintop.setBackgroundColor(UtilColor.getMobileHeaderColor());
            txt_header.setTextColor(UtilColor.getMobileHeaderTextColor());
        } catch (Exception e) {
            e.printStackTrace();
        }
        btn_send.setTextColor(Color.parseColor(Settings.getApperance().getMobileButtonTextColor()));

    }


    /**
     * Runs after a grant through EasyPermissions and opens the camera or the gallery as recorded
     * in isCamera.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (isCamera) { //If taking a photo
            dispatchTakePictureIntent(); // Do the intent to take a photo and save it
        } else {
            dispatchGalleryIntent();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * Needs storage read, storage write and camera permission for either source; if any is missing
     * it requests all three with request code 123 and continues in onPermissionsGranted.
     */
    private void checkPermissions(boolean isCamera) {
        String[] perms = {android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            if (isCamera) { //If taking a photo
                dispatchTakePictureIntent(); // Do the intent to take a photo and save it
            } else {
                dispatchGalleryIntent();
            }
        } else {
            EasyPermissions.requestPermissions(this, "We need permissions because this and that",
                    123, perms);
        }
    }

    /**
     * Builds a dialog whose positive button opens the app's system settings page.
     */
    private void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        builder.setPositiveButton("GOTO SETTINGS", (dialog, which) -> {
            dialog.cancel();

            CreateRequestsActivity.this.openSettings();
        });
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
        builder.show();

    }

    /**
     * Opens this package's details page in system settings for result code 101.
     */
    private void openSettings() {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }

    /**
     * Runs only when Utility.checkPermission allows, and lets the user choose any image through a
     * chooser.
     */
    private void galleryIntent() {

        if (Utility.checkPermission(this)) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
        }
    }

    /**
     * Starts a full-size capture into a new temp file through the FileProvider; nothing starts if
     * no camera app resolves or the file cannot be created.
     */
    private void dispatchTakePictureIntent() {

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);


        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {

            File photoFile = null;
            try {
                photoFile = createImageFile();

            } catch (IOException ex) {
                // Error occurred while creating the File
                ex.printStackTrace();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority must match the FileProvider declared for this package, or
                // getUriForFile throws.
                Uri photoURI = FileProvider.getUriForFile(this,
                        "telvoto.purplebureau_hr_system_android_frontend.fileprovider",
                        photoFile);
                mPhotoFile = photoFile;
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);


                startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
            }
        }
    }

    /**
     * Picks from the external image collection; the result is handled in the REQUEST_GALLERY_PHOTO
     * branch of onActivityResult.
     */
    private void dispatchGalleryIntent(){
        Intent intent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //Grant read access to the picked image
        startActivityForResult(intent, REQUEST_GALLERY_PHOTO);
    }

    /**
     * Creates the camera target in the app's external pictures directory; createTempFile adds a
     * unique part after the "JPEG_" + yyyyMMddHHmmss + "_" prefix, so two shots in the same second
     * do not collide.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                JPEG_FILE_SUFFIX,         /* suffix */
                storageDir      /* directory */
        );

        return image;
    }

    /**
     * Reads the DATA column of the first row for the URI and returns it as a path; the cursor is
     * closed in finally on every path out.
     */
    public String getRealPathFromUri(Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = { MediaStore.Images.Media.DATA };
            cursor = getContentResolver().query(contentUri,  proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}

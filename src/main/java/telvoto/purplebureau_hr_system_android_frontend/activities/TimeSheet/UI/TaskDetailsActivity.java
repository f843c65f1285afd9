/*
 * Shows one timesheet entry, received as a serialized intent extra, and lets the user edit its
 * task type, project, date, start time, hour-and-minute duration, billable flag and description.
 * The end time is never picked directly: each change to the start time or the duration goes
 * through updateEndTime, which writes start plus duration back into the entry. The
 * TimeSheetViewModel supplies the data: its LiveData fill the task and project dropdowns and the
 * date and duration fields, and text watchers on the duration fields keep the numeric counters in
 * step. Saving validates the selections, copies the fields into the entry and sends it to the view
 * model. Back returns itemCopy as the result under TASKPARAM, and a successful save replaces
 * itemCopy with the saved entry before closing.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.TimeSheet.UI;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.activities.TimeSheet.Adapter.ProjectsAdapter;
import telvoto.purplebureau_hr_system_android_frontend.activities.TimeSheet.Adapter.TasksAdapter;
import telvoto.purplebureau_hr_system_android_frontend.base.BSActivity;
import telvoto.purplebureau_hr_system_android_frontend.base.BaseViewModel;
import telvoto.purplebureau_hr_system_android_frontend.models.TimeSheetModels.ProjectItem;
import telvoto.purplebureau_hr_system_android_frontend.models.TimeSheetModels.TaskItem;
import telvoto.purplebureau_hr_system_android_frontend.models.TimeSheetModels.TimeSheetItem;
import telvoto.purplebureau_hr_system_android_frontend.ui.viewmodels.TimeSheetViewModel;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorCallBack;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorView;
import telvoto.purplebureau_hr_system_android_frontend.utils.InputFilterMinMax;
import telvoto.purplebureau_hr_system_android_frontend.utils.UtilDate;

public class TaskDetailsActivity extends BSActivity {

    /**
     * Intent extra keys: TASKPARAM carries the TimeSheetItem both into this screen and back out in
     * the result intent, and EDITPARAM says whether the screen opens editable.
     */
    public static final String TASKPARAM = "param1";
    public static final String EDITPARAM = "param2";

   /**
    * The same button toggles modes: in read-only mode the first press only switches to edit mode
    * and reruns initViews, which enables the fields and relabels the button as Save. Later presses
    * save.
    */
   @OnClick(R.id.btn_edit)
    public void onClickEdit(){
        if(!canEdit){
            canEdit = true;
            initViews();
            return;
        }
        if (!isValid()){return;}
       // Duration is stored as fractional hours built from the two counters kept by the text
       // watchers, e.g. 2 h and 30 min gives 2 + 30/60 = 2.5. If setting it throws, 0.0 is stored
       // instead.
       try {
           item.getData().setDuration(totalHourDuration + totalMinuteDuration / 60.0);
       }catch (Exception e){
           item.getData().setDuration(0.0);
       }

        // The date comes from the label that the dateValue observer fills, so it holds whatever
        // getDateInTimeStamp produced for the last picked date.
        item.getData().setDate(dateText.getText().toString());
        item.getData().setIsBillable("" + isBillable);
        item.getData().setDescription(descriptionText.getText().toString());
        // The project is optional: with no project selected an empty id is sent. The task is
        // required, and isValid has already ensured myTask is not null.
        String project_id = "";

        if(myProject != null){
             project_id = myProject.getId() + "";
        }

        // The result arrives through the created and edit-error observers registered in
        // settingObservers, not as a return value.
        timeSheetViewModel.editTimeSheetItem(Settings.getEmployeeId() , item ,myTask.getId(), project_id);



    }

    @BindView(R.id.btn_edit)
    Button editButton;

    @BindView(R.id.btn_start)
    TextView startButton;

    @BindView(R.id.btn_end)
    TextView endButton;

    @BindView(R.id.btn_billable)
    ImageView billableImage;

    @BindView(R.id.txt_start)
    TextView startText;

    @BindView(R.id.txt_end)
    TextView endText;

    @BindView(R.id.et_description)
    EditText descriptionText;

    @BindView(R.id.TV_task_type)
    TextView taskTypeText;

    @BindView(R.id.TV_project_name)
    EditText projectNameText;

    @BindView(R.id.TV_date)
    TextView dateText;

    @BindView(R.id.rc_task_type)
    RecyclerView tasksRecyclerView;

    @BindView(R.id.rc_projects)
    RecyclerView projectsRecyclerView;

    @BindView(R.id.TV_task_type_label)
    TextView tvTaskTypeLabel;

    @BindView(R.id.TV_project_name_label)
    TextView tvProjectNameLabel;

    @BindView(R.id.TV_date_label)
    TextView tvDateLabel;

    @BindView(R.id.et_duration)
    EditText etDuration;

    @BindView(R.id.et_duration_minutes)
    EditText etDurationMinutes;

    @BindView(R.id.img_minus)
    ImageView imgMinus;

    @BindView(R.id.img_plus)
    ImageView imgPlus;

    @BindView(R.id.btn_minus)
    TextView btnMinus;

    @BindView(R.id.btn_plus)
    TextView btnPlus;

    @BindView(R.id.img_minus_minutes)
    ImageView imgMinusMinutes;

    @BindView(R.id.img_plus_minutes)
    ImageView imgPlusMinutes;

    @BindView(R.id.btn_minus_minutes)
    TextView btnMinusMinutes;

    @BindView(R.id.btn_plus_minutes)
    TextView btnPlusMinutes;

    /**
     * Mirrors the billable icon; it is set from the entry in setBillableImage, flipped by
     * onClickBillable and written back as "true" or "false" on save.
     */
    boolean isBillable = false;
    /**
     * The working entry, changed in place by the start-time picker and updateEndTime, and by
     * onClickEdit before sending.
     */
    TimeSheetItem item;
    /**
     * A separate TimeSheetItem built from item in getData; onBackPressed returns this rather than
     * item, and a successful save replaces it with the saved entry.
     */
    TimeSheetItem itemCopy;
    Date startTime;
    Date endTime;

    TimeSheetViewModel timeSheetViewModel;

    /**
     * Starts from the EDITPARAM extra and becomes true on the first edit-button press; every
     * picker and toggle returns early while it is false.
     */
    boolean canEdit = false;
    /**
     * The selected project and task. They are first looked up by the entry's names when the lists
     * load, then replaced by adapter clicks. isValid compares them with the typed text.
     */
    ProjectItem myProject;
    TaskItem myTask;

    // End time is the start time shifted by the total duration
    void updateEndTime(){
        // Without a start time there is nothing to offset, so the end time is left unchanged.
        if(item.getData().getTimeFrom() == null || item.getData().getTimeFrom().trim().length() == 0)
            return;

        UtilDate utilDate = new UtilDate();
        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE,0);

        if(item.getData().getTimeFrom().length() != 0) {
            calendar.setTime(utilDate.getDate(item.getData().getTimeFrom()));
        }

        // The fractional duration is turned into whole minutes, rounded, e.g. 1.75 h gives 105
        // minutes (1 h 40 min is 99.999... minutes as a double).
        calendar.add(Calendar.MINUTE, (int)Math.round(totalDuration*60));

        // The end time is written in the same timestamp pattern, in the calendar's time zone, that
        // onClickStart uses for the start time.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ",Locale.getDefault());
        simpleDateFormat.setTimeZone(calendar.getTimeZone());

        String timeStamp  = simpleDateFormat.format(calendar.getTime());
        item.getData().setTimeTo(timeStamp);

        endText.setText(utilDate.getTimeInDeviceFormat(item.getData().getTimeTo()));
    }

    /**
     * Typing in the task field reopens the task list and filters it. The filter runs in
     * beforeTextChanged with the old text and again in onTextChanged with the new text, so the
     * last call wins.
     */
    private final TextWatcher taskTypeTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            tasksRecyclerView.setVisibility(View.VISIBLE);
            if(s != null)
                tasksAdapter.getFilter().filter(s);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            tasksAdapter.getFilter().filter(s);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Typing in the project field opens the project list and filters it by the current text.
     */
    private final TextWatcher projectTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            projectsRecyclerView.setVisibility(View.VISIBLE);
            projectsAdapter.getFilter().filter(s);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
    };


    @Override
    public ErrorCallBack getErrorCallBack() {
        // A retry after an error reloads only the task list.
        return ()-> timeSheetViewModel.getTasks();
    }

    @Override
    public BaseViewModel getViewModel() {
        // timeSheetViewModel is assigned only here, so this must run before onCreate and
        // settingObservers touch the view model.
        timeSheetViewModel = ViewModelProviders.of(this).get(TimeSheetViewModel.class);
        return timeSheetViewModel;
    }

    TasksAdapter tasksAdapter;
    ProjectsAdapter projectsAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(Settings.getLocal(LabelKeys.task_details, "Task Details"));

        // Both lists are requested before the views are filled; their observers resolve myTask and
        // myProject from the entry's names once the data arrives.
        timeSheetViewModel.getTasks();
        timeSheetViewModel.getProjects();

        getData();
        initViews();
    }

    @Override
    public void settingObservers() {
        super.settingObservers();

        // Each emission builds a new adapter and resolves myTask again from the entry's task type
        // name. A click in the list selects that task, puts its name in the field and closes the
        // list.
        timeSheetViewModel.getTaskitemsLiveData().observe(this, taskItems -> {
            myTask = timeSheetViewModel.getTask(item.getData().getTaskTypeName());
            tasksAdapter = new TasksAdapter(timeSheetViewModel.getTaskitemsLiveData().getValue());
            tasksRecyclerView.setAdapter(tasksAdapter);
            tasksAdapter.setOnClick(taskItem -> {
                myTask = taskItem;
                taskTypeText.setText(taskItem.getName());
                tasksRecyclerView.setVisibility(View.GONE);
            });

        });

        // Same pattern for projects. myProject stays null if no project matches the entry's
        // project name, which isValid allows.
        timeSheetViewModel.getProjectItemsLiveData().observe(this, projectItems -> {
            myProject = timeSheetViewModel.getProject(item.getData().getProjectName());
            projectsAdapter = new ProjectsAdapter(projectItems);
            projectsRecyclerView.setAdapter(projectsAdapter);
            projectsAdapter.setOnClick(projectItem -> {
                myProject = projectItem;
                projectNameText.setText(projectItem.getTitle());
                projectsRecyclerView.setVisibility(View.GONE);
            });
        });

        // A successful save sets the returned entry as both item and itemCopy, then closes the
        // screen, so the caller receives the saved entry.
        timeSheetViewModel.getCreatedLiveData().observe(this, timeSheetItem -> {
            item = timeSheetItem;
            itemCopy = timeSheetItem;
            onBackPressed();
        });



        // An edit failure shows the error view with onClickEdit as the retry action, which
        // re-validates and sends again.
        timeSheetViewModel.getEditErrorMutableLiveData().observe(this, e -> ErrorView.show(TaskDetailsActivity.this,frameLayout,e, TaskDetailsActivity.this::onClickEdit));

        timeSheetViewModel.dateValue.observe(this, value -> dateText.setText(value));
        // Both observers recompute totalDuration from the two view-model values, e.g. 1 h and 45
        // min gives 1.75. Setting the field text also fires the duration watchers, which update
        // the int counters that onClickEdit saves.
        timeSheetViewModel.hourValue.observe(this, value -> {
            totalDuration = timeSheetViewModel.hourValue.getValue() +
                    ((double)timeSheetViewModel.minutesValue.getValue()/60.0);
            etDuration.setText(String.valueOf(value));
            updateEndTime();
        });
        timeSheetViewModel.minutesValue.observe(this, value -> {
            totalDuration = timeSheetViewModel.hourValue.getValue() +
                    ((double)timeSheetViewModel.minutesValue.getValue()/60.0);
            etDurationMinutes.setText(String.valueOf(value));
            updateEndTime();
        });
    }

    /**
     * totalDuration is in fractional hours and drives updateEndTime; the two ints mirror the hour
     * and minute fields.
     */
    double totalDuration = 0.0;
    int totalMinuteDuration= 0;
    int totalHourDuration = 0;

    /**
     * Needs the TASKPARAM extra to be present, because item.getData() is read at once.
     */
    public void getData() {

        Intent intent = getIntent();
        item = (TimeSheetItem) intent.getSerializableExtra(TASKPARAM);
        totalDuration = item.getData().getDuration();
        itemCopy = new TimeSheetItem(item);
        canEdit = intent.getBooleanExtra(EDITPARAM,false);
    }

    public void initViews() {
        // When the stored lang_id preference is 4, the four plus and minus icons are rotated 180
        // degrees.
        if(Settings.getIntFromPreference(this,"lang_id") == 4) {
            imgPlus.setRotation(180);
            imgMinus.setRotation(180);
            imgMinusMinutes.setRotation(180);
            imgPlusMinutes.setRotation(180);
        }

        if(canEdit) {
            descriptionText.setHint(Settings.getLocal(LabelKeys.add_task_description, "Add Task Description"));
        }else{
            descriptionText.setHint("");
        }

        // Without an entry, only the hint is set.
        if(item == null) return;

        timeSheetViewModel.setDateValue(item.getData().getDate());
        taskTypeText.setText(item.getData().getTaskTypeName());
        if(item.getData().getProjectName() != null)
            projectNameText.setText(item.getData().getProjectName());

        UtilDate utilDate = new UtilDate();
        // A blank start or end time shows "00:00" with a different tint, and the parsed Date is
        // cleared.
        if (item.getData().getTimeFrom() != null && item.getData().getTimeFrom().trim().length() != 0) {
            startText.setText(utilDate.getTimeInDeviceFormat(item.getData().getTimeFrom()));
            startTime = utilDate.getDate(item.getData().getTimeFrom());
            DrawableCompat.setTint(startButton.getBackground(), Color.parseColor("#09CB02"));
        } else {
            startTime =null;
            startText.setText("00:00");
            DrawableCompat.setTint(startButton.getBackground(), Color.parseColor("#B7B7B7"));
        }

        if (item.getData().getTimeTo() != null && item.getData().getTimeTo().trim().length() != 0) {
            endText.setText(utilDate.getTimeInDeviceFormat(item.getData().getTimeTo()));
            endTime = utilDate.getDate(item.getData().getTimeTo());
            DrawableCompat.setTint(endButton.getBackground(), Color.parseColor("#B204AC"));
        } else {
            endText.setText("00:00");
            endTime = null;
            DrawableCompat.setTint(endButton.getBackground(), Color.parseColor("#B7B7B7"));
        }

        setBillableImage();
        // The duration fields are not set here; they are filled by the hourValue and minutesValue
        // observers.
        timeSheetViewModel.getHoursAndMinutes(item.getData().getDuration());

        if (item.getData().getDescription() != null) descriptionText.setText(item.getData().getDescription());

        if(canEdit) {
            taskTypeText.setEnabled(true);
            projectNameText.setEnabled(true);
            descriptionText.setEnabled(true);
            editButton.setText(Settings.getLocal(LabelKeys.save,"Save"));

            btnMinus.setEnabled(true);
            btnPlus.setEnabled(true);
            etDuration.setEnabled(true);
            btnMinusMinutes.setEnabled(true);
            btnPlusMinutes.setEnabled(true);
            etDurationMinutes.setEnabled(true);
        }

        // On the first call the watchers are attached only after the fields above have been
        // filled, so that filling does not open the dropdowns or filter lists that have not loaded
        // yet. LiveData delivers values only once the activity has started, so duration values
        // arriving later do pass through the watchers.
        taskTypeText.addTextChangedListener(taskTypeTextWatcher);
        projectNameText.addTextChangedListener(projectTextWatcher);
        etDuration.addTextChangedListener(durationTextWatcher);
        descriptionText.setFocusableInTouchMode(true);
        etDurationMinutes.addTextChangedListener(minutesTextWatcher);

        descriptionText.requestFocus();
        // Bounds for the duration fields: 0 to 23 hours and 0 to 59 minutes.
        etDuration.setFilters(new InputFilter[]{ new InputFilterMinMax("0", "23")});
        etDurationMinutes.setFilters(new InputFilter[]{ new InputFilterMinMax("0", "59")});

    }

    void setBillableImage(){
        // Only the string "true", in any case, counts as billable; null or any other value shows
        // the non-billable icon.
        if(item.getData().getIsBillable() != null &&  item.getData().getIsBillable().equalsIgnoreCase("true")){
            billableImage.setImageResource(R.drawable.ic_billable_true);
            isBillable = true;
        }else{
            billableImage.setImageResource(R.drawable.ic_billable_time_sheet);
            isBillable = false;
        }
    }

    @OnClick(R.id.TV_date)
    public void onClickDate(){

        if(!canEdit) return;
        // DatePicker months are zero-based, so month + 1 is used and padded to two digits; index 8
        // gives "09", index 9 gives "10". The day is padded the same way, so picking month index
        // 2, day 5 yields "YYYY-03-05" before it is converted to a timestamp and pushed to
        // dateValue.
        DatePickerDialog.OnDateSetListener onDateSetListener = (datePicker, year, month, day) -> {
            String pickedDate = year +"-";
            if(month <9){
                pickedDate += "0" +(month+1)  +"-";
            }else  pickedDate += (month+1)  +"-";


            if(day <10){
                pickedDate += "0"+day;
            }else
                pickedDate +=day;

            Log.e("temp",pickedDate);
            pickedDate = timeSheetViewModel.getDateInTimeStamp(pickedDate);
            Log.e("temp",pickedDate);
            timeSheetViewModel.setDateValue(pickedDate);
        };

        UtilDate utilDate = new UtilDate();
        // The picker opens on the entry's current date.
        Date date =  utilDate.getDate(item.getData().getDate());
        Calendar calendar=Calendar.getInstance();
        calendar.setTime(date);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                onDateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );

        datePickerDialog.show();
    }
    
    @OnFocusChange(R.id.TV_task_type)
    public void onClickTaskType(boolean hasFocus){
        // The task list shows only while the field is editable and focused, and the project list
        // is hidden so that only one dropdown is open at a time.
        if(!canEdit || !hasFocus) {
            tasksRecyclerView.setVisibility(View.GONE);
            return;
        }
        tasksRecyclerView.setVisibility(View.VISIBLE);
        projectsRecyclerView.setVisibility(View.GONE);
    }
    

    @OnFocusChange(R.id.TV_project_name)
    public void onClickProject(boolean hasFocus){
        // Same rule as the task field, with the two lists swapped.
        if(!canEdit || !hasFocus) {
            projectsRecyclerView.setVisibility(View.GONE);
            return;
        }
        projectsRecyclerView.setVisibility(View.VISIBLE);
        tasksRecyclerView.setVisibility(View.GONE);
    }

    @OnClick({R.id.btn_start, R.id.txt_start})
    public void onClickStart() {
        if(!canEdit) return;

        UtilDate utilDate = new UtilDate();
        // The picker opens at the current time of day. The chosen hour and minute replace those of
        // the entry's existing start timestamp, which keeps its date and seconds; with no start
        // time set, the current date is used.
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, (timePicker, hour, minute) -> {
            startText.setText(utilDate.getTimeInString(hour, minute, utilDate.is24Hour()));

            Calendar calendar = Calendar.getInstance();

            if(item.getData().getTimeFrom() != null && !item.getData().getTimeFrom().isEmpty()) {
                calendar.setTime(utilDate.getDate(item.getData().getTimeFrom()));
            }
            calendar.set(Calendar.HOUR_OF_DAY,hour);
            calendar.set(Calendar.MINUTE,minute);

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ",Locale.getDefault());
            simpleDateFormat.setTimeZone(calendar.getTimeZone());

            String timeStamp  = simpleDateFormat.format(calendar.getTime());
            item.getData().setTimeFrom(timeStamp);

            // The end time follows the new start, keeping the same duration.
            updateEndTime();
        }, Calendar.getInstance().get(Calendar.HOUR_OF_DAY),
                Calendar.getInstance().get(Calendar.MINUTE),utilDate.is24Hour());
        timePickerDialog.show();
    }


    @OnClick({R.id.btn_billable, R.id.txt_billable})
    public void onClickBillable() {
        if(!canEdit) return;

        // Only the flag and icon change here; the entry is updated on save.
        isBillable = !isBillable;
        if (isBillable) {
            billableImage.setImageResource(R.drawable.ic_billable_true);
        } else {
            billableImage.setImageResource(R.drawable.ic_billable_time_sheet);
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_task_details;
    }

    @Override
    public LifecycleOwner getCurrentOwner() {
        return TaskDetailsActivity.this;
    }

    @Override
    public void onBackPressed() {

        // The result is always RESULT_OK with itemCopy, whether or not a save happened.
        Intent intent = new Intent();
        intent.putExtra(TASKPARAM,itemCopy);
        setResult(RESULT_OK,intent);
        super.onBackPressed();
    }

    private final TextWatcher durationTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Hours come from the field, and an empty field counts as 0. The total is recomputed with
        // the current minutes, e.g. 2 h and 15 min gives 2.25, and then the end time is updated.
        @Override
        public void afterTextChanged(Editable s) {
            if(s.toString().isEmpty()){
                totalHourDuration = 0;
            }else{
                totalHourDuration = Integer.valueOf(etDuration.getText().toString());
            }

            totalDuration = totalHourDuration + ((double)totalMinuteDuration/60.0);
            updateEndTime();
        }
    };

    private final TextWatcher minutesTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Same as the hour watcher, for the minute counter.
        @Override
        public void afterTextChanged(Editable s) {
            if(s.toString().isEmpty()){
                totalMinuteDuration = 0;
            }else{
                totalMinuteDuration = Integer.valueOf(etDurationMinutes.getText().toString());
            }

            totalDuration = totalHourDuration + ((double)totalMinuteDuration/60.0);
            updateEndTime();
        }
    };

    boolean isValid(){

        // The task is required, and the typed text must still match the selected task's name,
        // ignoring case, so editing the text after a selection fails this check.
        if(myTask == null || !taskTypeText.getText().toString().equalsIgnoreCase(myTask.getName())){
            ErrorView.show(editButton, Settings.getLocal(LabelKeys.please_select_task_type,"Please select task type"),null);
            return false;
        }
        // The project may be left unselected, but a selected project must still match the text in
        // the field.
        if(myProject != null && !projectNameText.getText().toString().equalsIgnoreCase(myProject.getTitle())){
            ErrorView.show(editButton,Settings.getLocal(LabelKeys.please_select_project,"Please select Project"),null);
            return false;
        }

     return true;
    }

    @OnClick(R.id.btn_plus)
    void onClickPlusHours(){
        // An empty field becomes "0" instead of being incremented; otherwise the value goes up by
        // one. Either way, setText fires the duration watcher, which updates the total and the end
        // time.
        if(etDuration.getText().toString().isEmpty()){
            etDuration.setText("0");
        }else {
            etDuration.setText("" + (Integer.valueOf(etDuration.getText().toString()) + 1));
        }
    }

    @OnClick(R.id.btn_minus)
    void onClickMinusHours(){
        // An empty field becomes "0"; otherwise the value goes down by one, and the watcher
        // recomputes the duration.
        if(etDuration.getText().toString().isEmpty()) {
            etDuration.setText("0");
        }else {
            etDuration.setText("" + (Integer.valueOf(etDuration.getText().toString()) - 1));
        }
    }

    @OnClick(R.id.btn_plus_minutes)
    void onClickPlusMinutes(){
        // Minute counterpart of onClickPlusHours: the minutes watcher picks up the new text.
        if(etDurationMinutes.getText().toString().isEmpty()) {
            etDurationMinutes.setText("0");
        }else {
            etDurationMinutes.setText("" + (Integer.valueOf(etDurationMinutes.getText().toString()) + 1));
        }
    }

    @OnClick(R.id.btn_minus_minutes)
    void onClickMinusMinutes(){


        // Minute counterpart of onClickMinusHours.
        if(etDurationMinutes.getText().toString().isEmpty()) {
            etDurationMinutes.setText("0");
        }else {
            etDurationMinutes.setText("" + (Integer.valueOf(etDurationMinutes.getText().toString()) - 1));
        }
    }


}

/*
 * Looks up each view in a TaskDetailsActivity layout, casts it to its widget type, stores it in
 * the activity's fields and attaches click or focus listeners that call the activity's handlers.
 * Views that get a listener are also kept in private fields here, so unbind can detach those
 * listeners after clearing the activity's own references. Binding happens once, in the
 * constructor. Calling unbind a second time throws. Two pairs of views share a handler: the start
 * button and start text both call onClickStart, and the billable image and billable text both call
 * onClickBillable.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.TimeSheet.UI;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import telvoto.purplebureau_hr_system_android_frontend.R;

public class TaskDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private TaskDetailsActivity target;

    /**
     * Each View field below holds a view that had a listener attached, so unbind can remove that
     * listener; views bound without a listener, such as endButton or descriptionText, have no
     * field here.
     */
    private View dateTextView;

    private View taskTypeTextView;

    private View projectNameTextView;

    private View startButtonView;

    private View startTextView;

    private View billableImageView;

    private View editButtonView;

    private View btnMinusView;

    private View btnPlusView;

    private View btnMinusMinutesView;

    private View btnPlusMinutesView;

    private View txtBillableView;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set or the required lookups throw.
     */
    public TaskDetailsActivity_ViewBinding(TaskDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws IllegalStateException if source lacks the id, and the quoted
     * description names the field or method in the message; castView throws the same way when the
     * view is not of the requested class. A layout change that drops or retypes one of these ids
     * therefore fails here, at bind time.
     */
    public TaskDetailsActivity_ViewBinding(final TaskDetailsActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.TV_date, "field 'dateText' and method 'onClickDate'");
        target.dateText = Utils.castView(view, R.id.TV_date, "field 'dateText'", TextView.class);
        dateTextView = view;
        // DebouncingOnClickListener drops a click that arrives before its posted re-enable runs,
        // so a quick double tap reaches onClickDate once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDate();
            }
        });
        view = Utils.findRequiredView(source, R.id.TV_task_type, "field 'taskTypeText' and method 'onClickTaskType'");
        target.taskTypeText = Utils.castView(view, R.id.TV_task_type, "field 'taskTypeText'", TextView.class);
        taskTypeTextView = view;
        // Fires both when focus is gained and when it is lost; hasFocus is true only on gain, so
        // onClickTaskType must check it rather than treat every call as a tap.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean hasFocus) {
                target.onClickTaskType(hasFocus);
            }
        });
        view = Utils.findRequiredView(source, R.id.TV_project_name, "field 'projectNameText' and method 'onClickProject'");
        target.projectNameText = Utils.castView(view, R.id.TV_project_name, "field 'projectNameText'", EditText.class);
        projectNameTextView = view;
        // Like the task type field, onClickProject receives hasFocus and is called on both focus
        // gain and focus loss.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean hasFocus) {
                target.onClickProject(hasFocus);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_start, "field 'startButton' and method 'onClickStart'");
        target.startButton = Utils.castView(view, R.id.btn_start, "field 'startButton'", TextView.class);
        startButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickStart();
            }
        });
        // The start text shares onClickStart with the start button, so a tap on either runs the
        // same handler; each view gets its own listener instance and its own tracked field for
        // unbind.
        view = Utils.findRequiredView(source, R.id.txt_start, "field 'startText' and method 'onClickStart'");
        target.startText = Utils.castView(view, R.id.txt_start, "field 'startText'", TextView.class);
        startTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickStart();
            }
        });
        // The end views are only assigned and get no listener, so unbind only has to null the
        // activity's fields for them.
        target.endButton = Utils.findRequiredViewAsType(source, R.id.btn_end, "field 'endButton'", TextView.class);
        target.endText = Utils.findRequiredViewAsType(source, R.id.txt_end, "field 'endText'", TextView.class);
        // This image and the txt_billable view bound at the end both route taps to
        // onClickBillable.
        view = Utils.findRequiredView(source, R.id.btn_billable, "field 'billableImage' and method 'onClickBillable'");
        target.billableImage = Utils.castView(view, R.id.btn_billable, "field 'billableImage'", ImageView.class);
        billableImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBillable();
            }
        });
        // Plain field bindings with no listener; they still throw here if their ids are missing
        // from the layout.
        target.descriptionText = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'descriptionText'", EditText.class);
        target.tasksRecyclerView = Utils.findRequiredViewAsType(source, R.id.rc_task_type, "field 'tasksRecyclerView'", RecyclerView.class);
        target.projectsRecyclerView = Utils.findRequiredViewAsType(source, R.id.rc_projects, "field 'projectsRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_edit, "field 'editButton' and method 'onClickEdit'");
        target.editButton = Utils.castView(view, R.id.btn_edit, "field 'editButton'", Button.class);
        editButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEdit();
            }
        });
        target.tvDateLabel = Utils.findRequiredViewAsType(source, R.id.TV_date_label, "field 'tvDateLabel'", TextView.class);
        target.tvTaskTypeLabel = Utils.findRequiredViewAsType(source, R.id.TV_task_type_label, "field 'tvTaskTypeLabel'", TextView.class);
        target.tvProjectNameLabel = Utils.findRequiredViewAsType(source, R.id.TV_project_name_label, "field 'tvProjectNameLabel'", TextView.class);
        target.etDuration = Utils.findRequiredViewAsType(source, R.id.et_duration, "field 'etDuration'", EditText.class);
        // The four step buttons for hours and minutes each call a separate handler, while the plus
        // and minus icons bound after them get no listener.
        view = Utils.findRequiredView(source, R.id.btn_minus, "field 'btnMinus' and method 'onClickMinusHours'");
        target.btnMinus = Utils.castView(view, R.id.btn_minus, "field 'btnMinus'", TextView.class);
        btnMinusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMinusHours();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_plus, "field 'btnPlus' and method 'onClickPlusHours'");
        target.btnPlus = Utils.castView(view, R.id.btn_plus, "field 'btnPlus'", TextView.class);
        btnPlusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPlusHours();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_minus_minutes, "field 'btnMinusMinutes' and method 'onClickMinusMinutes'");
        target.btnMinusMinutes = Utils.castView(view, R.id.btn_minus_minutes, "field 'btnMinusMinutes'", TextView.class);
        btnMinusMinutesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMinusMinutes();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_plus_minutes, "field 'btnPlusMinutes' and method 'onClickPlusMinutes'");
        target.btnPlusMinutes = Utils.castView(view, R.id.btn_plus_minutes, "field 'btnPlusMinutes'", TextView.class);
        btnPlusMinutesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPlusMinutes();
            }
        });
        target.imgPlus = Utils.findRequiredViewAsType(source, R.id.img_plus, "field 'imgPlus'", ImageView.class);
        target.imgMinus = Utils.findRequiredViewAsType(source, R.id.img_minus, "field 'imgMinus'", ImageView.class);
        target.imgPlusMinutes = Utils.findRequiredViewAsType(source, R.id.img_plus_minutes, "field 'imgPlusMinutes'", ImageView.class);
        target.imgMinusMinutes = Utils.findRequiredViewAsType(source, R.id.img_minus_minutes, "field 'imgMinusMinutes'", ImageView.class);
        target.etDurationMinutes = Utils.findRequiredViewAsType(source, R.id.et_duration_minutes, "field 'etDurationMinutes'", EditText.class);
        // The billable text is not stored in the activity, only in this class, because it is bound
        // just for its click handler; so the description names only the method.
        view = Utils.findRequiredView(source, R.id.txt_billable, "method 'onClickBillable'");
        txtBillableView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBillable();
            }
        });
    }

    /**
     * Clears every activity field the constructor set, then detaches each listener, so the views
     * no longer reach the activity through the target captured by those listeners.
     */
    @Override
    public void unbind() {
        TaskDetailsActivity target = this.target;
        // Reading target into a local and nulling the field first makes a repeated unbind throw at
        // once instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dateText = null;
        target.taskTypeText = null;
        target.projectNameText = null;
        target.startButton = null;
        target.startText = null;
        target.endButton = null;
        target.endText = null;
        target.billableImage = null;
        target.descriptionText = null;
        target.tasksRecyclerView = null;
        target.projectsRecyclerView = null;
        target.editButton = null;
        target.tvDateLabel = null;
        target.tvTaskTypeLabel = null;
        target.tvProjectNameLabel = null;
        target.etDuration = null;
        target.btnMinus = null;
        target.btnPlus = null;
        target.btnMinusMinutes = null;
        target.btnPlusMinutes = null;
        target.imgPlus = null;
        target.imgMinus = null;
        target.imgPlusMinutes = null;
        target.imgMinusMinutes = null;
        target.etDurationMinutes = null;

        // Each listener is removed with the same setter that attached it, setOnFocusChangeListener
        // for the two focus views and setOnClickListener for the rest, and the tracked view is
        // then dropped.
        dateTextView.setOnClickListener(null);
        dateTextView = null;
        taskTypeTextView.setOnFocusChangeListener(null);
        taskTypeTextView = null;
        projectNameTextView.setOnFocusChangeListener(null);
        projectNameTextView = null;
        startButtonView.setOnClickListener(null);
        startButtonView = null;
        startTextView.setOnClickListener(null);
        startTextView = null;
        billableImageView.setOnClickListener(null);
        billableImageView = null;
        editButtonView.setOnClickListener(null);
        editButtonView = null;
        btnMinusView.setOnClickListener(null);
        btnMinusView = null;
        btnPlusView.setOnClickListener(null);
        btnPlusView = null;
        btnMinusMinutesView.setOnClickListener(null);
        btnMinusMinutesView = null;
        btnPlusMinutesView.setOnClickListener(null);
        btnPlusMinutesView = null;
        txtBillableView.setOnClickListener(null);
        txtBillableView = null;
    }
}

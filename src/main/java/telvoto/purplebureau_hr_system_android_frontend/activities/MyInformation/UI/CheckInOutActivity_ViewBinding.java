/*
 * Connects CheckInOutActivity's annotated fields and click handlers to its layout. The
 * one-argument constructor uses the window's decor view as the root. The two-argument constructor
 * looks up each view by id, casts it to the field's type and assigns it to the activity, throwing
 * with the field description if a view is missing. Both buttons get listeners that call
 * onClickCheckButton and onClickBreak, and unbind reverses all of this once.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.MyInformation.UI;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import telvoto.purplebureau_hr_system_android_frontend.R;

public class CheckInOutActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private CheckInOutActivity target;

    /**
     * The button views are kept so unbind can remove their click listeners.
     */
    private View checkInOutBtnView;
    private View breakInOutBtnView;

    public CheckInOutActivity_ViewBinding(CheckInOutActivity target) {
        // Binding against the decor view requires the content layout to be set already, since the
        // ids are looked up in it.
        this(target, target.getWindow().getDecorView());
    }

    public CheckInOutActivity_ViewBinding(final CheckInOutActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted text names the field in that message.
        target.counter = Utils.findRequiredViewAsType(source, R.id.counter, "field 'counter'", TextView.class);
        target.check_out_date_value = Utils.findRequiredViewAsType(source, R.id.check_out_date_value, "field 'check_out_date_value'", TextView.class);
        target.check_in_time_value = Utils.findRequiredViewAsType(source, R.id.check_in_time_value, "field 'check_in_time_value'", TextView.class);
        target.check_check_out_value = Utils.findRequiredViewAsType(source, R.id.check_check_out_value, "field 'check_check_out_value'", TextView.class);
        target.check_duration_value = Utils.findRequiredViewAsType(source, R.id.check_duration_value, "field 'check_duration_value'", TextView.class);
        view = Utils.findRequiredView(source, R.id.check_in_out_btn, "field 'check_in_out_btn' and method 'onClickCheckButton'");
        target.check_in_out_btn = Utils.castView(view, R.id.check_in_out_btn, "field 'check_in_out_btn'", Button.class);
        checkInOutBtnView = view;
        // DebouncingOnClickListener drops further clicks until the main thread has handled the
        // first, so a quick double tap does not post the same action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCheckButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.break_in_out_btn, "field 'break_in_out_btn' and method 'onClickBreak'");
        target.break_in_out_btn = Utils.castView(view, R.id.break_in_out_btn, "field 'break_in_out_btn'", Button.class);
        breakInOutBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBreak();
            }
        });
        target.break_duration_value = Utils.findRequiredViewAsType(source, R.id.break_duration_value, "field 'break_duration_value'", TextView.class);
        target.month_working_hours_tv = Utils.findRequiredViewAsType(source, R.id.month_working_hours_tv, "field 'month_working_hours_tv'", TextView.class);
        target.week_working_hours_tv = Utils.findRequiredViewAsType(source, R.id.week_working_hours_tv, "field 'week_working_hours_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        CheckInOutActivity target = this.target;
        // A second unbind throws because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.counter = null;
        target.check_out_date_value = null;
        target.check_in_time_value = null;
        target.check_check_out_value = null;
        target.check_duration_value = null;
        target.check_in_out_btn = null;
        target.break_in_out_btn = null;
        target.break_duration_value = null;
        target.month_working_hours_tv = null;
        target.week_working_hours_tv = null;

        // Removing the listeners drops their references to the activity, which they captured to
        // call its handlers.
        checkInOutBtnView.setOnClickListener(null);
        checkInOutBtnView = null;
        breakInOutBtnView.setOnClickListener(null);
        breakInOutBtnView = null;
    }
}

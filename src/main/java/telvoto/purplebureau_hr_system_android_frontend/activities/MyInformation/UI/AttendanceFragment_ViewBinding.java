/*
 * Binds AttendanceFragment's annotated fields to views under a given root and connects the two
 * arrow images to onClickPrev and onClickNext. The constructor looks up each id in source and
 * fails if a view is missing or of the wrong type. It keeps the two clickable views so that unbind
 * can later remove their listeners and clear every bound field.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.MyInformation.UI;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import telvoto.purplebureau_hr_system_android_frontend.R;

public class AttendanceFragment_ViewBinding implements Unbinder {
  private AttendanceFragment target;

  private View imagePrevWeekView;

  private View imNextWeekView;

  @UiThread
  public AttendanceFragment_ViewBinding(final AttendanceFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvMonthWorkingHours = Utils.findRequiredViewAsType(source, R.id.TV_month_working_hours_tv, "field 'tvMonthWorkingHours'", TextView.class);
    target.tvWeekWorkingHours = Utils.findRequiredViewAsType(source, R.id.TV_week_working_hours_tv, "field 'tvWeekWorkingHours'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_prev_week, "field 'imagePrevWeek' and method 'onClickPrev'");
    target.imagePrevWeek = Utils.castView(view, R.id.image_prev_week, "field 'imagePrevWeek'", ImageView.class);
    imagePrevWeekView = view;
    // DebouncingOnClickListener ignores a click that comes before the previous click's posted
    // reset, so rapid repeated taps can be dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPrev();
      }
    });
    view = Utils.findRequiredView(source, R.id.IM_next_week, "field 'imNextWeek' and method 'onClickNext'");
    target.imNextWeek = Utils.castView(view, R.id.IM_next_week, "field 'imNextWeek'", ImageView.class);
    imNextWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNext();
      }
    });
    target.tvSignOut = Utils.findRequiredViewAsType(source, R.id.TV_sign_out, "field 'tvSignOut'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceFragment target = this.target;
    // target is cleared first, so unbind works once and a second call throws instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvMonthWorkingHours = null;
    target.tvWeekWorkingHours = null;
    target.imagePrevWeek = null;
    target.imNextWeek = null;
    target.tvSignOut = null;

    // Listeners are removed through the kept view references, because the fragment's own fields
    // were set to null above.
    imagePrevWeekView.setOnClickListener(null);
    imagePrevWeekView = null;
    imNextWeekView.setOnClickListener(null);
    imNextWeekView = null;
  }
}

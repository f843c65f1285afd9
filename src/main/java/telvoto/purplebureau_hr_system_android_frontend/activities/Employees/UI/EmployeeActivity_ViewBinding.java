/*
 * Connects EmployeeActivity's annotated fields to views in a view tree by id, and sends clicks on
 * the landline, email and mobile texts to the activity's three @OnClick methods. The constructor
 * fills each field through required lookups, which throw if an id is absent or the view has the
 * wrong type. unbind() undoes this: it clears every field and detaches the three click listeners.
 * The one-argument constructor reads the activity's decor view, so it has to run after
 * setContentView.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.Employees.UI;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import telvoto.purplebureau_hr_system_android_frontend.R;

public class EmployeeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value here marks the binding as already released.
   */
  private EmployeeActivity target;

  /**
   * These references to the clickable views are kept so unbind can still remove their listeners
   * after the matching activity fields are set to null.
   */
  private View landDataView;
  private View emailDataView;
  private View mobileDataView;

  public EmployeeActivity_ViewBinding(EmployeeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EmployeeActivity_ViewBinding(final EmployeeActivity target, View source) {
    this.target = target;

    View view;
    target.img_user = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'img_user'", ImageView.class);
    target.TV_user_name = Utils.findRequiredViewAsType(source, R.id.TV_user_name, "field 'TV_user_name'", TextView.class);
    target.TV_user_job = Utils.findRequiredViewAsType(source, R.id.TV_user_job, "field 'TV_user_job'", TextView.class);
    target.TV_user_id = Utils.findRequiredViewAsType(source, R.id.TV_user_id, "field 'TV_user_id'", TextView.class);
    target.TV_user_branch = Utils.findRequiredViewAsType(source, R.id.TV_user_branch, "field 'TV_user_branch'", TextView.class);
    // The lookup and the cast are split because the raw view is also needed to attach the click
    // listener and to store in landDataView.
    view = Utils.findRequiredView(source, R.id.txt_land_data, "field 'txt_land_data' and method 'onClickLand'");
    target.txt_land_data = Utils.castView(view, R.id.txt_land_data, "field 'txt_land_data'", TextView.class);
    landDataView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap calls
    // onClickLand only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLand();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_email_data, "field 'txt_email_data' and method 'onClickEmail'");
    target.txt_email_data = Utils.castView(view, R.id.txt_email_data, "field 'txt_email_data'", TextView.class);
    emailDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEmail();
      }
    });
    target.TV_department_data = Utils.findRequiredViewAsType(source, R.id.TV_department_data, "field 'TV_department_data'", TextView.class);
    target.TV_direct_manager_data = Utils.findRequiredViewAsType(source, R.id.TV_direct_manager_data, "field 'TV_direct_manager_data'", TextView.class);
    target.TV_my_hr_officer_data = Utils.findRequiredViewAsType(source, R.id.TV_my_hr_officer_data, "field 'TV_my_hr_officer_data'", TextView.class);
    target.TV_status_data = Utils.findRequiredViewAsType(source, R.id.TV_status_data, "field 'TV_status_data'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_mobile_data, "field 'txt_mobile_data' and method 'onClickMobile'");
    target.txt_mobile_data = Utils.castView(view, R.id.txt_mobile_data, "field 'txt_mobile_data'", TextView.class);
    mobileDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMobile();
      }
    });
    // The Twitter field is filled from the IM_skype id; the error message names the field, not the
    // id.
    target.IM_twitter = Utils.findRequiredViewAsType(source, R.id.IM_skype, "field 'IM_twitter'", ImageView.class);
    target.IM_face_book = Utils.findRequiredViewAsType(source, R.id.IM_face_book, "field 'IM_face_book'", ImageView.class);
    target.IM_linked_in = Utils.findRequiredViewAsType(source, R.id.IM_linked_in, "field 'IM_linked_in'", ImageView.class);
    target.TV_direct_manager = Utils.findRequiredViewAsType(source, R.id.TV_direct_manager, "field 'TV_direct_manager'", TextView.class);
    target.TV_status = Utils.findRequiredViewAsType(source, R.id.TV_status, "field 'TV_status'", TextView.class);
    target.TV_my_hr_officer = Utils.findRequiredViewAsType(source, R.id.TV_my_hr_officer, "field 'TV_my_hr_officer'", TextView.class);
    target.lin_my_hr_officer = Utils.findRequiredViewAsType(source, R.id.lin_my_hr_officer, "field 'lin_my_hr_officer'", LinearLayout.class);
    target.lin_status = Utils.findRequiredViewAsType(source, R.id.lin_status, "field 'lin_status'", LinearLayout.class);
    // These divider views are bound as plain View, so no type cast is checked.
    target.VW_hr = Utils.findRequiredView(source, R.id.VW_hr, "field 'VW_hr'");
    target.VW_direct_manager = Utils.findRequiredView(source, R.id.VW_direct_manager, "field 'VW_direct_manager'");
    target.VW_mobile = Utils.findRequiredView(source, R.id.VW_mobile, "field 'VW_mobile'");
    target.VW_email = Utils.findRequiredView(source, R.id.VW_email, "field 'VW_email'");
    target.VW_landLine = Utils.findRequiredView(source, R.id.VW_landLine, "field 'VW_landLine'");
    target.lin_mobile = Utils.findRequiredViewAsType(source, R.id.lin_mobile, "field 'lin_mobile'", LinearLayout.class);
    target.lin_land = Utils.findRequiredViewAsType(source, R.id.lin_land, "field 'lin_land'", LinearLayout.class);
    target.lin_email = Utils.findRequiredViewAsType(source, R.id.lin_email, "field 'lin_email'", LinearLayout.class);
    target.lin_direct_manager = Utils.findRequiredViewAsType(source, R.id.lin_direct_manager, "field 'lin_direct_manager'", LinearLayout.class);
    target.lin_dep = Utils.findRequiredViewAsType(source, R.id.lin_dep, "field 'lin_dep'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EmployeeActivity target = this.target;
    // A second unbind call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so even if a later step fails, any further unbind call
    // is rejected by the check above.
    this.target = null;

    target.img_user = null;
    target.TV_user_name = null;
    target.TV_user_job = null;
    target.TV_user_id = null;
    target.TV_user_branch = null;
    target.txt_land_data = null;
    target.txt_email_data = null;
    target.TV_department_data = null;
    target.TV_direct_manager_data = null;
    target.TV_my_hr_officer_data = null;
    target.TV_status_data = null;
    target.txt_mobile_data = null;
    target.IM_twitter = null;
    target.IM_face_book = null;
    target.IM_linked_in = null;
    target.TV_direct_manager = null;
    target.TV_status = null;
    target.TV_my_hr_officer = null;
    target.lin_my_hr_officer = null;
    target.lin_status = null;
    target.VW_hr = null;
    target.VW_direct_manager = null;
    target.VW_mobile = null;
    target.VW_email = null;
    target.VW_landLine = null;
    target.lin_mobile = null;
    target.lin_land = null;
    target.lin_email = null;
    target.lin_direct_manager = null;
    target.lin_dep = null;

    // Listeners are removed through the stored views, since the target's text view fields are
    // already null by this point.
    landDataView.setOnClickListener(null);
    landDataView = null;
    emailDataView.setOnClickListener(null);
    emailDataView = null;
    mobileDataView.setOnClickListener(null);
    mobileDataView = null;
  }
}

/*
 * Binds the views of the My Information activity's layout to its fields, and later clears them.
 * Each of the thirteen fields is looked up by id under a root view and cast to its declared type;
 * a missing id or a wrong view type throws at construction. unbind nulls the same fields and may
 * run only once.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.MyInformation.UI;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import telvoto.purplebureau_hr_system_android_frontend.R;

public class MyInformationActivity_ViewBinding implements Unbinder {
  private MyInformationActivity target;

  /**
   * Uses the window's decor view as root, so the activity's content must already be set on the
   * window when this runs.
   */
  public MyInformationActivity_ViewBinding(MyInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyInformationActivity_ViewBinding(MyInformationActivity target, View source) {
    this.target = target;

    // Each lookup names its field in the error message, so a layout without one of these ids fails
    // with that field's name.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.myProfile = Utils.findRequiredViewAsType(source, R.id.Btn_my_profile, "field 'myProfile'", Button.class);
    target.ivUserPhoto = Utils.findRequiredViewAsType(source, R.id.IV_user_photo, "field 'ivUserPhoto'", ImageView.class);
    target.tvBranch = Utils.findRequiredViewAsType(source, R.id.TV_branch, "field 'tvBranch'", TextView.class);
    target.lnBranch = Utils.findRequiredViewAsType(source, R.id.ln_branch, "field 'lnBranch'", LinearLayout.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.TV_username, "field 'tvUsername'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.TV_id, "field 'tvId'", TextView.class);
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.TV_job, "field 'tvJob'", TextView.class);
    target.btnMyNotification = Utils.findRequiredViewAsType(source, R.id.Btn_my_notification, "field 'btnMyNotification'", Button.class);
    target.btnMyCalendar = Utils.findRequiredViewAsType(source, R.id.Btn_my_calendar, "field 'btnMyCalendar'", Button.class);
    target.btnCheckTxt = Utils.findRequiredViewAsType(source, R.id.Btn_check_txt, "field 'btnCheckTxt'", TextView.class);
    target.btnCheck = Utils.findRequiredViewAsType(source, R.id.Btn_check, "field 'btnCheck'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is cleared first, so a second unbind throws IllegalStateException instead of
    // nulling already-null fields again.
    MyInformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.myProfile = null;
    target.ivUserPhoto = null;
    target.tvBranch = null;
    target.lnBranch = null;
    target.tvUsername = null;
    target.tvId = null;
    target.tvJob = null;
    target.btnMyNotification = null;
    target.btnMyCalendar = null;
    target.btnCheckTxt = null;
    target.btnCheck = null;
  }
}

/*
 * Assigns SettingActivity's three menu rows by id from a root view, the window's decor view by
 * default, and nulls them again in unbind, which throws if called a second time. No click
 * listeners are set here; SettingActivity attaches them itself in onCreate.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.Setting.UI;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import telvoto.purplebureau_hr_system_android_frontend.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or is not a RelativeLayout, so the layout must
    // contain all three rows.
    target.lin_language_settings = Utils.findRequiredViewAsType(source, R.id.lin_language_settings, "field 'lin_language_settings'", RelativeLayout.class);
    target.lin_privacy_settings = Utils.findRequiredViewAsType(source, R.id.lin_privacy_settings, "field 'lin_privacy_settings'", RelativeLayout.class);
    target.lin_change_password_settings = Utils.findRequiredViewAsType(source, R.id.lin_change_password_settings, "field 'lin_change_password_settings'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Clearing target before nulling the fields makes any later unbind call fail instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lin_language_settings = null;
    target.lin_privacy_settings = null;
    target.lin_change_password_settings = null;
  }
}

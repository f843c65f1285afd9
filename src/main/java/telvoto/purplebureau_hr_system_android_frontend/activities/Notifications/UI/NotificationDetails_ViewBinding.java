/*
 * Connects a NotificationDetails activity to its five views and detaches them again: the
 * one-argument constructor searches the window's decor view, the two-argument one searches any
 * given root, and unbind nulls the fields and the stored target.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.Notifications.UI;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import telvoto.purplebureau_hr_system_android_frontend.R;

public class NotificationDetails_ViewBinding implements Unbinder {
  private NotificationDetails target;

  public NotificationDetails_ViewBinding(NotificationDetails target) {
    // The decor view tops the activity's window, so ids anywhere in the content layout are found,
    // provided that layout has already been set.
    this(target, target.getWindow().getDecorView());
  }

  public NotificationDetails_ViewBinding(NotificationDetails target, View source) {
    this.target = target;

    target.IM_user_image = Utils.findRequiredViewAsType(source, R.id.IM_user_image, "field 'IM_user_image'", ImageView.class);
    target.TV_user_name = Utils.findRequiredViewAsType(source, R.id.TV_user_name, "field 'TV_user_name'", TextView.class);
    target.TV_user_date = Utils.findRequiredViewAsType(source, R.id.TV_user_date, "field 'TV_user_date'", TextView.class);
    target.TV_title = Utils.findRequiredViewAsType(source, R.id.TV_title, "field 'TV_title'", TextView.class);
    target.TV_notification_description = Utils.findRequiredViewAsType(source, R.id.TV_notification_description, "field 'TV_notification_description'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationDetails target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.IM_user_image = null;
    target.TV_user_name = null;
    target.TV_user_date = null;
    target.TV_title = null;
    target.TV_notification_description = null;
  }
}

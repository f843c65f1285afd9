/*
 * Connects a NotificationAdapter.ViewHolder to the five views of one notification row: the
 * constructor finds each view by id under the row's root and stores it in the holder's matching
 * field, and unbind later nulls those fields and the stored target.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.Notifications.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import telvoto.purplebureau_hr_system_android_frontend.R;

public class NotificationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NotificationAdapter.ViewHolder target;

  public NotificationAdapter$ViewHolder_ViewBinding(NotificationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row layout lacks this id or the view has another type,
    // and the quoted field name goes into that error.
    target.IM_user_image = Utils.findRequiredViewAsType(source, R.id.IM_user_image, "field 'IM_user_image'", ImageView.class);
    target.TV_notification_date = Utils.findRequiredViewAsType(source, R.id.TV_notification_date, "field 'TV_notification_date'", TextView.class);
    target.TV_notification_title = Utils.findRequiredViewAsType(source, R.id.TV_notification_title, "field 'TV_notification_title'", TextView.class);
    target.TV_notification_description = Utils.findRequiredViewAsType(source, R.id.TV_notification_description, "field 'TV_notification_description'", TextView.class);
    target.TV_user_name = Utils.findRequiredViewAsType(source, R.id.TV_user_name, "field 'TV_user_name'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationAdapter.ViewHolder target = this.target;
    // Unbinding a second time throws here rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.IM_user_image = null;
    target.TV_notification_date = null;
    target.TV_notification_title = null;
    target.TV_notification_description = null;
    target.TV_user_name = null;
  }
}

/*
 * Connects a NotificationListActivity to its ten bound views, among them the list, the refresh
 * layout and the footer loading bar, and detaches them again. The one-argument constructor
 * searches the activity window's decor view and the two-argument one searches a given root; unbind
 * nulls every field and the stored target.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.Notifications.UI;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import telvoto.purplebureau_hr_system_android_frontend.Components.UI.LoadingBarView;
import telvoto.purplebureau_hr_system_android_frontend.R;

public class NotificationListActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private NotificationListActivity target;

  public NotificationListActivity_ViewBinding(NotificationListActivity target) {
    // Searching the decor view needs the activity's content layout to be set already, or the
    // lookups below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  public NotificationListActivity_ViewBinding(NotificationListActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent or the view is not of the
    // given class, so every id here must exist in the activity's layout.
    target.img_user = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'img_user'", ImageView.class);
    target.TV_user_name = Utils.findRequiredViewAsType(source, R.id.TV_user_name, "field 'TV_user_name'", TextView.class);
    target.TV_user_job = Utils.findRequiredViewAsType(source, R.id.TV_user_job, "field 'TV_user_job'", TextView.class);
    target.TV_user_id = Utils.findRequiredViewAsType(source, R.id.TV_user_id, "field 'TV_user_id'", TextView.class);
    target.TV_user_branch = Utils.findRequiredViewAsType(source, R.id.TV_user_branch, "field 'TV_user_branch'", TextView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", SwipeRefreshLayout.class);
    target.footer_progress = Utils.findRequiredViewAsType(source, R.id.footer_progress, "field 'footer_progress'", LoadingBarView.class);
    target.TV_user_branch_label = Utils.findRequiredViewAsType(source, R.id.TV_user_branch_label, "field 'TV_user_branch_label'", TextView.class);
    target.TV_user_id_label = Utils.findRequiredViewAsType(source, R.id.TV_user_id_label, "field 'TV_user_id_label'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationListActivity target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_user = null;
    target.TV_user_name = null;
    target.TV_user_job = null;
    target.TV_user_id = null;
    target.TV_user_branch = null;
    target.recycler_view = null;
    target.swipe_refresh_layout = null;
    target.footer_progress = null;
    target.TV_user_branch_label = null;
    target.TV_user_id_label = null;
  }
}

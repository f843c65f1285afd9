/*
 * Fills the six view fields of a history-visit ViewHolder from its row view, and clears them again
 * on unbind. HistoryVisitAdapter.ViewHolder triggers this binding by calling ButterKnife.bind in
 * its constructor.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.Visits.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import telvoto.purplebureau_hr_system_android_frontend.R;

public class HistoryVisitAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HistoryVisitAdapter.ViewHolder target;

  /**
   * source is the row's item view; each lookup throws IllegalStateException if the row layout
   * lacks the id, and horView is found as a plain View with no cast.
   */
  public HistoryVisitAdapter$ViewHolder_ViewBinding(HistoryVisitAdapter.ViewHolder target,
                                                    View source) {
    this.target = target;

    target.historyTitle = Utils.findRequiredViewAsType(source, R.id.tv_history_item_title, "field 'historyTitle'", TextView.class);
    target.historyDate = Utils.findRequiredViewAsType(source, R.id.tv_history_item_date, "field 'historyDate'", TextView.class);
    target.historySignIn = Utils.findRequiredViewAsType(source, R.id.tv_history_item_sign_in, "field 'historySignIn'", TextView.class);
    target.historySignOut = Utils.findRequiredViewAsType(source, R.id.tv_history_item_sign_out, "field 'historySignOut'", TextView.class);
    target.horView = Utils.findRequiredView(source, R.id.hor_view, "field 'horView'");
    target.arrowContact = Utils.findRequiredViewAsType(source, R.id.arrowcontact, "field 'arrowContact'", ImageView.class);
  }

  /**
   * A second unbind throws because target is nulled before the fields are cleared; no listeners
   * are attached here, so nothing else needs detaching.
   */
  @Override
  public void unbind() {
    HistoryVisitAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.historyTitle = null;
    target.historyDate = null;
    target.historySignIn = null;
    target.historySignOut = null;
    target.horView = null;
    target.arrowContact = null;
  }
}

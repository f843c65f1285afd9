/*
 * Connects PrivacyActivity to its layout. The constructor looks up each bound view by id in a root
 * view, the window's decor view by default, and assigns it to the activity's fields. It also
 * attaches a click listener to the save button that calls onClickPrivacy. unbind reverses all of
 * this, nulling every field and detaching the listener, and can succeed only once per binding.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.Setting.UI;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import telvoto.purplebureau_hr_system_android_frontend.Components.UI.PurpleButton;
import telvoto.purplebureau_hr_system_android_frontend.R;

public class PrivacyActivity_ViewBinding implements Unbinder {
  private PrivacyActivity target;

  private View btnSavePrivacyView;

  public PrivacyActivity_ViewBinding(PrivacyActivity target) {
    // The default root is the decor view, so the layout must already be set or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public PrivacyActivity_ViewBinding(final PrivacyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has a different type. The
    // quoted description names the field in that error message.
    target.chkPhoto = Utils.findRequiredViewAsType(source, R.id.chk_photo, "field 'chkPhoto'", CheckBox.class);
    target.chkMobile = Utils.findRequiredViewAsType(source, R.id.chk_mobile, "field 'chkMobile'", CheckBox.class);
    target.chkLine = Utils.findRequiredViewAsType(source, R.id.chk_line, "field 'chkLine'", CheckBox.class);
    target.chkEmail = Utils.findRequiredViewAsType(source, R.id.chk_email, "field 'chkEmail'", CheckBox.class);
    target.chk_notification = Utils.findRequiredViewAsType(source, R.id.chk_notification, "field 'chk_notification'", CheckBox.class);
    target.view4 = Utils.findRequiredView(source, R.id.view_4, "field 'view4'");
    target.chkLink = Utils.findRequiredViewAsType(source, R.id.chk_link, "field 'chkLink'", CheckBox.class);
    target.chkFb = Utils.findRequiredViewAsType(source, R.id.chk_fb, "field 'chkFb'", CheckBox.class);
    target.chkTw = Utils.findRequiredViewAsType(source, R.id.chk_tw, "field 'chkTw'", CheckBox.class);
    // The description names both the field and the click method, since a missing button breaks
    // both.
    view = Utils.findRequiredView(source, R.id.btn_save_privacy, "field 'btnSavePrivacy' and method 'onClickPrivacy'");
    target.btnSavePrivacy = Utils.castView(view, R.id.btn_save_privacy, "field 'btnSavePrivacy'", PurpleButton.class);
    // Kept so that unbind can remove the listener from the same view.
    btnSavePrivacyView = view;
    // A DebouncingOnClickListener ignores clicks that arrive in quick succession, so rapid taps
    // send one update.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPrivacy();
      }
    });
  }

  @Override
  public void unbind() {
    PrivacyActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chkPhoto = null;
    target.chkMobile = null;
    target.chkLine = null;
    target.chkEmail = null;
    target.chk_notification = null;
    target.view4 = null;
    target.chkLink = null;
    target.chkFb = null;
    target.chkTw = null;
    target.btnSavePrivacy = null;

    // Detaches the listener so the button no longer holds the anonymous class that references the
    // activity.
    btnSavePrivacyView.setOnClickListener(null);
    btnSavePrivacyView = null;
  }
}

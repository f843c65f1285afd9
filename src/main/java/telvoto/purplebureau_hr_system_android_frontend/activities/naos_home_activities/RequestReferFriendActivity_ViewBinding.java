/*
 * Wires RequestReferFriendActivity's annotated fields to views found under a root view. unbind
 * later drops those references and the click listener, so the two calls pair up over the
 * activity's life.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.naos_home_activities;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import telvoto.purplebureau_hr_system_android_frontend.R;

/**
 * Binds the activity's view fields from a root view and routes submit-button clicks to
 * onSubmitClick.
 */
public class RequestReferFriendActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which also marks the binding as cleared.
   */
  private RequestReferFriendActivity target;

  /**
   * Kept so unbind can detach the click listener from the submit button.
   */
  private View buttonView;

  public RequestReferFriendActivity_ViewBinding(RequestReferFriendActivity target) {
    // Uses the window's decor view as the root, so every id must be found in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public RequestReferFriendActivity_ViewBinding(final RequestReferFriendActivity target,
      View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field and method when the layout has no view with this
    // id.
    view = Utils.findRequiredView(source, R.id.submitFriendButton, "field 'submitFriendButton' and method 'onSubmitClick'");
    target.submitFriendButton = Utils.castView(view, R.id.submitFriendButton, "field 'submitFriendButton'", Button.class);
    buttonView = view;
    // The debouncing listener drops repeated clicks fired in quick succession, which limits
    // duplicate submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
    target.myFriendNameInputLayout = Utils.findRequiredViewAsType(source, R.id.myFriendNameInputLayout, "field 'myFriendNameInputLayout'", TextInputLayout.class);
    target.myFriendNameEditText = Utils.findRequiredViewAsType(source, R.id.myFriendNameEditText, "field 'myFriendNameEditText'", TextInputEditText.class);
    target.emailInputLayout = Utils.findRequiredViewAsType(source, R.id.emailInputLayout, "field 'emailInputLayout'", TextInputLayout.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.emailEditText, "field 'emailEditText'", TextInputEditText.class);
    target.phoneInputLayout = Utils.findRequiredViewAsType(source, R.id.phoneInputLayout, "field 'phoneInputLayout'", TextInputLayout.class);
    target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.phoneEditText, "field 'phoneEditText'", TextInputEditText.class);
    target.qualificationsInputLayout = Utils.findRequiredViewAsType(source, R.id.qualificationsInputLayout, "field 'qualificationsInputLayout'", TextInputLayout.class);
    target.qualificationsEditText = Utils.findRequiredViewAsType(source, R.id.qualificationsEditText, "field 'qualificationsEditText'", TextInputEditText.class);
  }

  @Override
  public void unbind() {
    RequestReferFriendActivity target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.submitFriendButton = null;
    target.myFriendNameInputLayout = null;
    target.myFriendNameEditText = null;
    target.emailInputLayout = null;
    target.emailEditText = null;
    target.phoneInputLayout = null;
    target.phoneEditText = null;
    target.qualificationsInputLayout = null;
    target.qualificationsEditText = null;

    // Removing the listener stops the button from keeping a reference to the activity through the
    // anonymous class.
    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}

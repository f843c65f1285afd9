/*
 * Connects LoginActivity's view fields to views found by id under a root view, and clears them
 * again on unbind.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import telvoto.purplebureau_hr_system_android_frontend.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; set to null on unbind to mark the bindings as cleared.
   */
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so the content layout must already be set
    // when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // quoted field name appears in that error.
    target.cb_remember_me = Utils.findRequiredViewAsType(source, R.id.cb_remember_me, "field 'cb_remember_me'", CheckBox.class);
    target.nonUserTV = Utils.findRequiredViewAsType(source, R.id.nonUserTV, "field 'nonUserTV'", TextView.class);
    target.cb_txt_terms = Utils.findRequiredViewAsType(source, R.id.cb_txt_terms, "field 'cb_txt_terms'", CheckBox.class);
    target.txt_terms = Utils.findRequiredViewAsType(source, R.id.txt_terms, "field 'txt_terms'", TextView.class);
    target.edit_Email = Utils.findRequiredViewAsType(source, R.id.edit_Email, "field 'edit_Email'", TextInputEditText.class);
    target.edit_password = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'edit_password'", TextInputEditText.class);
    target.btn_signin = Utils.findRequiredViewAsType(source, R.id.btn_signin, "field 'btn_signin'", MaterialButton.class);
    target.img_logo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'img_logo'", ImageView.class);
    target.txt_forgot = Utils.findRequiredViewAsType(source, R.id.txt_forgot, "field 'txt_forgot'", TextView.class);
    target.edit_password_text_input_layout = Utils.findRequiredViewAsType(source, R.id.edit_password_text_input_layout, "field 'edit_password_text_input_layout'", TextInputLayout.class);
    target.edit_Email_text_input_layout = Utils.findRequiredViewAsType(source, R.id.edit_Email_text_input_layout, "field 'edit_Email_text_input_layout'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views after unbinding.
    target.cb_remember_me = null;
    target.nonUserTV = null;
    target.cb_txt_terms = null;
    target.txt_terms = null;
    target.edit_Email = null;
    target.edit_password = null;
    target.btn_signin = null;
    target.img_logo = null;
    target.txt_forgot = null;
    target.edit_password_text_input_layout = null;
    target.edit_Email_text_input_layout = null;
  }
}

/*
 * Binds the header text, top bar and fragment container of ForgotPasswordActivity to its fields by
 * view id, and sets them to null on unbind. The one-argument constructor looks the views up in the
 * window's decor view. findRequiredViewAsType fails if a view is missing or has the wrong type.
 */
package telvoto.purplebureau_hr_system_android_frontend.ForgotPassword;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import telvoto.purplebureau_hr_system_android_frontend.R;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
    private ForgotPasswordActivity target;

    public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target, View source) {
        this.target = target;

        target.txtHeader = Utils.findRequiredViewAsType(source, R.id.txtHeader, "field 'txtHeader'", TextView.class);
        target.maintop = Utils.findRequiredViewAsType(source, R.id.maintop, "field 'maintop'", RelativeLayout.class);
        target.FLForgotPasswordContainer = Utils.findRequiredViewAsType(source, R.id.FL_Forgot_Password_container, "field 'FLForgotPasswordContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        ForgotPasswordActivity target = this.target;
        // A second unbind throws, because the target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtHeader = null;
        target.maintop = null;
        target.FLForgotPasswordContainer = null;
    }
}

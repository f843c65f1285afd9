/*
 * Final recovery step. It checks the new password locally, requiring at least 6 non-blank
 * characters that match the confirmation, before sending anything. It then asks the shared
 * presenter to reset the password for the login ID from its arguments. When the presenter reports
 * success, it shows a toast and closes the hosting activity.
 */
package telvoto.purplebureau_hr_system_android_frontend.ForgotPassword;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;

/**
 * Last recovery step: sets the new password of "employee_login_id" (an email when "is_email",
 * else the login ID) and returns to sign in.
 */
public class ChangePasswordFragment extends ForgotPasswordStepFragment {

    /**
     * Both fields are bound by ButterKnife in the base class's onCreateView.
     */
    @BindView(R.id.edt_new_password)
    EditText edtNewPassword;
    @BindView(R.id.edt_confirm_password)
    EditText edtConfirmPassword;

    @Override
    int getLayout() {
        return R.layout.fragment_change_password;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hints come from the server's labels, with English text as the fallback.
        edtNewPassword.setHint(Settings.getLocal(LabelKeys.new_password, "New Password"));
        edtConfirmPassword.setHint(Settings.getLocal(LabelKeys.confirm_password, "Confirm password"));
    }

    @OnClick(R.id.Btn_change_password)
    public void onClickChange() {
        String password = edtNewPassword.getText().toString();
        // The length test uses the trimmed text, so "     12345" is rejected (5 characters after
        // trimming). The untrimmed password is what gets compared and sent.
        if (password.trim().length() < 6) {
            edtNewPassword.setError(Settings.getLocal(LabelKeys.password_count_alert, "password should be at least 6 characters"));
        } else if (!password.equals(edtConfirmPassword.getText().toString())) {
            // The two fields must match exactly, spaces included.
            edtConfirmPassword.setError(Settings.getLocal(LabelKeys.confirmation_password_not_equal_new_password, "confirmation password not equal new password"));
        } else {
            // requireArguments throws if the fragment was created without its bundle. The
            // presenter trims the login ID but not the password.
            presenter.resetPassword(requireArguments().getString("employee_login_id"), requireArguments().getBoolean("is_email"), password);
        }
    }

    @Override
    public void onPasswordChanged() {
        Toast.makeText(getContext(), Settings.getLocal(LabelKeys.updated_successfully, "Updated Successfully"), Toast.LENGTH_SHORT).show();
        // Finishing the activity also removes every recovery step it holds.
        getActivity().finish();
    }
}

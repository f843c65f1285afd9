/*
 * Shows where the code was sent and sends the typed code, with the email and the token from the
 * first step, to the presenter. On success, it opens the new-password step for the same email. It
 * marks that login as an email login.
 */
package telvoto.purplebureau_hr_system_android_frontend.ForgotPassword;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;

/**
 * Asks for the code the server mailed to "email" for the request "token"; the right code moves on
 * to setting a new password.
 */
public class VerificationCodeFragment extends ForgotPasswordStepFragment {

    /**
     * Filled in onViewCreated with the label followed by the email.
     */
    @BindView(R.id.txt_verification_message)
    TextView txtVerificationMessage;
    @BindView(R.id.ET_verification_code)
    EditText ETVerificationCode;

    @Override
    int getLayout() {
        return R.layout.fragment_verification_code;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If the "email" argument is absent, the message ends in "null".
        txtVerificationMessage.setText(Settings.getLocal("verification_code_sent", "A verification code was sent to")
                + " " + requireArguments().getString("email"));
        ETVerificationCode.setHint(Settings.getLocal("verification_code", "Verification code"));
    }

    @OnClick(R.id.Btn_verify_code)
    public void onClickVerify() {
        // If "token" is missing, getLong returns 0. The code is sent untrimmed, and the presenter
        // trims it.
        presenter.verifyCode(requireArguments().getString("email"), requireArguments().getLong("token"),
                ETVerificationCode.getText().toString());
    }

    @Override
    public void moveToChangePasswordScreen() {
        // The next step's arguments reuse the email as the login ID, flagged as an email.
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        Bundle b = new Bundle();
        b.putString("employee_login_id", requireArguments().getString("email"));
        b.putBoolean("is_email", true);
        fragment.setArguments(b);
        ((ForgotPasswordActivity) getActivity()).addFragment(fragment);
    }
}

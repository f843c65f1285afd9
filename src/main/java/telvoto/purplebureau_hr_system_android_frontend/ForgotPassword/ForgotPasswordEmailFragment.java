/*
 * The email route for resetting a password. Tapping the button sends the typed email to a
 * presenter, and the presenter answers through the view methods here: show or hide the progress
 * bar, toast an error, or open the verification-code screen. That screen receives the email and
 * the returned code under the key "token", and it is swapped in through
 * ForgotPasswordActivity.addFragment, so the host must be that activity.
 */
package telvoto.purplebureau_hr_system_android_frontend.ForgotPassword;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import telvoto.purplebureau_hr_system_android_frontend.Components.UI.LoadingBarView;
import telvoto.purplebureau_hr_system_android_frontend.ForgotPassword.Presenter.ForgotPasswordPresenter;
import telvoto.purplebureau_hr_system_android_frontend.ForgotPassword.interfaces.ForgotPasswordContractor;
import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;

public class ForgotPasswordEmailFragment extends Fragment implements ForgotPasswordContractor.ForgotPasswordView {


    ForgotPasswordContractor.ForgotPasswordPresenterInterface forgotPasswordPresenterInterface;
    @BindView(R.id.ET_Forgot_Password_email)
    EditText ETForgotPasswordEmail;
    Unbinder unbinder;
    CompositeDisposable compositeDisposable;
    @BindView(R.id.progress_bar)
    LoadingBarView progress_bar;
    @BindView(R.id.Btn_forget_password_reset_email)
    Button BtnForgetPasswordResetEmail;

    public ForgotPasswordEmailFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forgot_password_email, container, false);
        unbinder = ButterKnife.bind(this, view);
        // A new presenter and disposable container are created with every view, and the container
        // is cleared when the view goes, so no answer reaches a destroyed view.
        compositeDisposable = new CompositeDisposable();
        forgotPasswordPresenterInterface = new ForgotPasswordPresenter(this, compositeDisposable, getActivity());
        // The hint text comes from Settings.getLocal, looked up under "email".
        ETForgotPasswordEmail.setHint(Settings.getLocal("email", "email"));

        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        changeColor();
    }

    private void changeColor() {
        // The text takes the app's header color. Color.parseColor throws IllegalArgumentException
        // if that setting is not a valid color string.
        ETForgotPasswordEmail.setTextColor(ColorStateList.valueOf(Color.parseColor(Settings.getApperance().getMobileHeaderColor())));

        // The hint color is fixed and does not follow the header color.
        ETForgotPasswordEmail.setHintTextColor(ColorStateList.valueOf(Color.parseColor("#BF7A7A7A")));

    }

    @OnClick(R.id.Btn_forget_password_reset_email)
    public void onClickResetByEmail() {
        // The raw field text is passed on with no trimming or check in this fragment.
        forgotPasswordPresenterInterface.requestChangeByEmail(ETForgotPasswordEmail.getText().toString());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear disposes any pending requests but leaves the container usable.
        compositeDisposable.clear();
        unbinder.unbind();
    }

    @Override
    public void moveToVerificationCodeScreen(Long verification_code) {
        VerificationCodeFragment fragment = new VerificationCodeFragment();
        Bundle bundle = new Bundle();
        // The email is read from the field when the answer arrives, so it is whatever the field
        // holds at that moment.
        bundle.putString("email", ETForgotPasswordEmail.getText().toString());
        // The code returned by the presenter travels to the next screen under "token".
        bundle.putLong("token", verification_code);
        fragment.setArguments(bundle);
        ((ForgotPasswordActivity) getActivity()).addFragment(fragment);
    }

    @Override
    public void moveToChangePasswordScreen() {

    }

    @Override
    public void hideLoadingAnimation() {
        progress_bar.setVisibility(View.GONE);
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoadingAnimation(Disposable disposable) {
        progress_bar.setVisibility(View.VISIBLE);
    }
}

/*
 * Password-reset screen with two routes. The email route sends the typed email to the presenter,
 * like the email screen. The national-ID route sends the login ID, the national-ID digits and a
 * birth date picked from a date dialog. The presenter answers through the view methods: show or
 * hide the progress bar, toast an error, open the change-password screen, or open the
 * verification-code screen. The picked date is kept in fields on the fragment, so the dialog
 * reopens at that date and onResume puts the text back when the view is rebuilt.
 */
package telvoto.purplebureau_hr_system_android_frontend.ForgotPassword;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Calendar;

import telvoto.purplebureau_hr_system_android_frontend.Components.UI.LoadingBarView;
import telvoto.purplebureau_hr_system_android_frontend.Components.UI.PurpleButton;
import telvoto.purplebureau_hr_system_android_frontend.ForgotPassword.Presenter.ForgotPasswordPresenter;
import telvoto.purplebureau_hr_system_android_frontend.ForgotPassword.interfaces.ForgotPasswordContractor;
import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Utils;

public class ForgotPasswordNationalFragment extends Fragment implements ForgotPasswordContractor.ForgotPasswordView {


    @BindView(R.id.ET_Forgot_Password_email)
    EditText ETForgotPasswordEmail;
    @BindView(R.id.ET_Forgot_Password_id)
    EditText ETForgotPasswordId;
    @BindView(R.id.ET_Forgot_Password_national_id)
    EditText ETForgotPasswordNationalId;
    Unbinder unbinder;
    CompositeDisposable compositeDisposable;
    /**
     * Birth date text in the form year-MM-dd, built in onDateSet; empty until a date is picked.
     */
    String birthDate = "";
    ForgotPasswordContractor.ForgotPasswordPresenterInterface forgotPasswordPresenterInterface;
    @BindView(R.id.ET_Forgot_Password_birth_date)
    TextView ETForgotPasswordBirthDate;
    @BindView(R.id.Btn_forget_password_reset_email)
    PurpleButton BtnForgetPasswordResetEmail;
    @BindView(R.id.Btn_forget_password_reset_national)
    PurpleButton BtnForgetPasswordResetNational;
    @BindView(R.id.Btn_forget_password_login)
    TextView BtnForgetPasswordLogin;
    @BindView(R.id.progress_bar)
    LoadingBarView progress_bar;
    /**
     * Last picked date with a 1-based month; year 0 means nothing has been picked yet.
     */
    int year = 0;
    int month = 0;
    int day = 0;

    public ForgotPasswordNationalFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forgot_password_national_id, container, false);
        unbinder = ButterKnife.bind(this, view);
        compositeDisposable = new CompositeDisposable();
        forgotPasswordPresenterInterface = new ForgotPasswordPresenter(this, compositeDisposable, getActivity());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        changeColor();
    }

    private void changeColor() {
        ETForgotPasswordId.setTextColor(ColorStateList.valueOf(Color.parseColor(Settings.getApperance().getMobileHeaderColor())));
        ETForgotPasswordEmail.setTextColor(ColorStateList.valueOf(Color.parseColor(Settings.getApperance().getMobileHeaderColor())));
        ETForgotPasswordBirthDate.setTextColor(ColorStateList.valueOf(Color.parseColor(Settings.getApperance().getMobileHeaderColor())));
        ETForgotPasswordNationalId.setTextColor(ColorStateList.valueOf(Color.parseColor(Settings.getApperance().getMobileHeaderColor())));
        // The hint comes from Settings.getLocal, with the app's own string resource passed as the
        // second argument.
        ETForgotPasswordNationalId.setHint(Settings.getLocal("please_fill_last_digits_national_id", getString(R.string.please_fill_last_digits_national_id)));

    }

    @OnClick(R.id.Btn_forget_password_reset_email)
    public void onClickResetByEmail() {
        forgotPasswordPresenterInterface.requestChangeByEmail(ETForgotPasswordEmail.getText().toString());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Puts the kept date text back into a view that may have been rebuilt, e.g. after
        // returning from the back stack; before any pick this sets it to empty.
        ETForgotPasswordBirthDate.setText(birthDate);
    }

    @OnClick(R.id.Btn_forget_password_reset_national)
    public void onClickResetByNational() {
        // The birth date is sent as the displayed text, which is empty if no date was picked.
        forgotPasswordPresenterInterface.requestChangeByNational(ETForgotPasswordId.getText().toString(), ETForgotPasswordNationalId.getText().toString(), ETForgotPasswordBirthDate.getText().toString());
    }

    @OnClick(R.id.ET_Forgot_Password_birth_date)
    public void onClickBirthDate() {
        Utils utils = new Utils();
        Calendar c = Calendar.getInstance();
        // With no earlier pick, the calendar stays at the current date.
        if (year != 0) {
            c.set(Calendar.YEAR, year);
            // Calendar months are 0-based, so the stored 1-based month is shifted back, e.g. 3
            // becomes 2.
            c.set(Calendar.MONTH, month - 1);
            c.set(Calendar.DATE, day);

        }

        utils.showDatePicker(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                // The callback parameters shadow the fields, so the fields are reached through the
                // outer instance.
                ForgotPasswordNationalFragment.this.year = year;
                // DatePicker reports a 0-based month; it is stored 1-based, e.g. 2 becomes 3.
                ForgotPasswordNationalFragment.this.month = month + 1;
                day = dayOfMonth;


                birthDate = year + "-";

                // Month and day are zero-padded to two digits, e.g. year 1990, month 3, day 7
                // gives "1990-03-07".
                if (ForgotPasswordNationalFragment.this.month < 10) {
                    birthDate += "0";
                }
                birthDate += ForgotPasswordNationalFragment.this.month + "-";
                if (dayOfMonth < 10) {
                    birthDate += "0";
                }
                birthDate += dayOfMonth;

                ETForgotPasswordBirthDate.setText(birthDate);

            }
        }, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dismissing the dialog changes nothing kept here; the previous date stays.
                dialog.dismiss();
            }
        }, c);
    }

    @OnClick(R.id.Btn_forget_password_login)
    public void onClickLogin() {
        // Finishes the host activity, which ends the whole forgot-password flow.
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes pending presenter requests so no answer reaches the destroyed view.
        compositeDisposable.clear();
        unbinder.unbind();
    }

    @Override
    public void moveToChangePasswordScreen() {

        ChangePasswordFragment fragment = new ChangePasswordFragment();
        Bundle bundle = new Bundle();
        // The login ID is read from the field when the answer arrives, and is_email false tells
        // the next screen that the national-ID route was used.
        bundle.putString("employee_login_id", ETForgotPasswordId.getText().toString());
        bundle.putBoolean("is_email", false);
        fragment.setArguments(bundle);
        ((ForgotPasswordActivity) getActivity()).addFragment(fragment);

    }

    @Override
    public void moveToVerificationCodeScreen(Long verification_code) {
        VerificationCodeFragment fragment = new VerificationCodeFragment();
        Bundle bundle = new Bundle();
        // The code returned by the presenter is passed as "token" along with the current email
        // text.
        bundle.putString("email", ETForgotPasswordEmail.getText().toString());
        bundle.putLong("token", verification_code);
        fragment.setArguments(bundle);
        ((ForgotPasswordActivity) getActivity()).addFragment(fragment);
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

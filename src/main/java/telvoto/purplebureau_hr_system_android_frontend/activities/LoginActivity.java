/*
 * Runs the sign-in screen: it restores saved preferences and credentials, styles the controls from
 * colors and labels held in UserData and Settings, and sends the login through the AuthViewModel.
 * signIn checks the email, the password and the terms checkbox in that order before calling
 * viewModel.login. The auth-response observer either shows errors or stores the result and
 * requests labels. When the labels have loaded, the labels observer routes to a password change or
 * to a home activity chosen by the company's home page theme. The flags firstTimeLogin,
 * enableForceChangePassword and termsNotAccepted carry state between the listeners, the two
 * observers and openHome.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

import telvoto.purplebureau_hr_system_android_frontend.ForgotPassword.ForgotPasswordActivity;
import telvoto.purplebureau_hr_system_android_frontend.MagnomMainActivity.MainMagnomActivity;
import telvoto.purplebureau_hr_system_android_frontend.MainActivities.Main4Activity.Main4Activity;
import telvoto.purplebureau_hr_system_android_frontend.MainBluePage.MainBlueActivity;
import telvoto.purplebureau_hr_system_android_frontend.MainPurpleTreePage.MainPurpleTreeActivity;
import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.Singletone.UserData;
import telvoto.purplebureau_hr_system_android_frontend.URLS;
import telvoto.purplebureau_hr_system_android_frontend.activities.Setting.UI.ChangePasswordActivity;
import telvoto.purplebureau_hr_system_android_frontend.base.BSActivity;
import telvoto.purplebureau_hr_system_android_frontend.data.repositories.splash_repositories.AuthRepository;
import telvoto.purplebureau_hr_system_android_frontend.data.repositories.splash_repositories.labels_repositories.LabelRepository;
import telvoto.purplebureau_hr_system_android_frontend.fcm.AppController;
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.ui.terms_and_conditions.TermsAndConditionsActivity;
import telvoto.purplebureau_hr_system_android_frontend.main2.Main2Activity;
import telvoto.purplebureau_hr_system_android_frontend.main6.Main6Activity;
import telvoto.purplebureau_hr_system_android_frontend.ui.viewmodels.AuthViewModel;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorCallBack;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorView;

public class LoginActivity extends BSActivity<AuthViewModel> {
    /**
     * Built in initiateViews with main-thread and io schedulers, then passed to every login call
     * and to saveAuthResponseInUserData, so it must exist before the user can press sign in.
     */
    AuthRepository authRepository;
    @BindView(R.id.cb_remember_me)
    CheckBox cb_remember_me;
    @BindView(R.id.nonUserTV)
    TextView nonUserTV;

    @BindView(R.id.cb_txt_terms)
    CheckBox cb_txt_terms;
    @BindView(R.id.txt_terms)
    TextView txt_terms;
    @BindView(R.id.edit_Email)
    TextInputEditText edit_Email;
    @BindView(R.id.edit_password)
    TextInputEditText edit_password;
    @BindView(R.id.btn_signin)
    MaterialButton btn_signin;
    @BindView(R.id.img_logo)
    ImageView img_logo;
    @BindView(R.id.txt_forgot)
    TextView txt_forgot;
    @BindView(R.id.edit_password_text_input_layout)
    TextInputLayout edit_password_text_input_layout;
    @BindView(R.id.edit_Email_text_input_layout)
    TextInputLayout edit_Email_text_input_layout;

    @Override
    public int getContentLayout() {
        return R.layout.activity_login;
    }

    @Override
    public LifecycleOwner getCurrentOwner() {
        return this;
    }

    /**
     * Returns a retry action that ErrorView.show attaches to server errors; it resends the current
     * field text with false as the last argument, while signIn passes true. requireNonNull throws
     * if either field returns null text.
     */
    @Override
    public ErrorCallBack getErrorCallBack() {
        return () -> {
            viewModel.login(authRepository, Objects.requireNonNull(edit_Email.getText()).toString(), Objects.requireNonNull(edit_password.getText()).toString(), false);

        };
    }

    /**
     * Creates the view model through a ViewModelProvider scoped to this activity, with a factory
     * wrapping a new AuthViewModel on main-thread and io schedulers, and stores it in the
     * viewModel field so that the observers and signIn use the same instance.
     */
    @Override
    public AuthViewModel getViewModel() {

        viewModel = new ViewModelProvider(LoginActivity.this
                , createViewModelFactory(new AuthViewModel(AndroidSchedulers.mainThread(), Schedulers.io())))
                .get(AuthViewModel.class);
        return viewModel;
    }

    /**
     * Set from the user's login-first-time flag in the auth observer and read in the labels
     * observer.
     */
    boolean firstTimeLogin;
    /**
     * Taken from the company setting, with null treated as false; the password change screen opens
     * only when this and firstTimeLogin are both true.
     */
    boolean enableForceChangePassword;
    /**
     * True until the terms box is checked; mirrored in the "firstAccept" preference, which
     * defaults to true, so a fresh install starts with the terms not accepted.
     */
    boolean termsNotAccepted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here: getCachedData must set termsNotAccepted before
        // setDataAccordingToCachedData and changeColor read it. The listeners are registered
        // first, so setChecked(true) during restore runs the checkbox listener, which writes the
        // same accepted state back.
        setToolbarVisibility(false);
        initiateViews();
        initiateListeners();
        getCachedData();
        setDataAccordingToCachedData();
        changeColor();


    }

    @Override
    public void settingObservers() {
        super.settingObservers();
        viewModel.authResponseMutableLiveData.observe(this, response -> {
            // A non-empty error list wins: its first entry is shown inline on the email field with
            // a retry action and also as a toast.
            if (response.getErrors() != null && !response.getErrors().isEmpty()) {
                ErrorView.show(edit_Email_text_input_layout, response.getErrors().get(0), getErrorCallBack());
                Toast.makeText(this, response.getErrors().get(0), Toast.LENGTH_SHORT).show();
            } else {
                // A response without errors but with no employee counts as bad credentials, and
                // both fields show the invalid_email label.
                if (response.getEmployee() == null) {
                    edit_Email_text_input_layout.setError(Settings.getLocal(LabelKeys.invalid_email, "invalid email or password"));
                    edit_password_text_input_layout.setError(Settings.getLocal(LabelKeys.invalid_email, "invalid email or password"));

                } else {
                    viewModel.saveAuthResponseInUserData(authRepository);
                    // The theme is stored under "HOME_PAGE_THEME_KEY", but openHome reads the
                    // theme from UserData instead.
                    Settings.saveInPreference(this, "HOME_PAGE_THEME_KEY", response.getCompany().getHome_page_theme());
                    viewModel.getLabels(new LabelRepository());
                    // The Boolean from the company is checked for null before assignment to the
                    // primitive field, because unboxing null would throw.
                    if (response.getCompany().getEnable_force_change_password() != null) {
                        enableForceChangePassword = response.getCompany().getEnable_force_change_password();
                    } else {
                        enableForceChangePassword = false;
                    }
                    firstTimeLogin = response.getUser().isLogin_first_time();
                }
            }
        });
        // The emitted value is ignored, so any emission routes the user: to ChangePasswordActivity
        // when the flags call for it, otherwise through openHome.
        viewModel.didLoadLabels.observe(this, loaded -> {
            if (enableForceChangePassword && firstTimeLogin) {
                startActivity(new Intent(this, ChangePasswordActivity.class));
            } else {
                openHome();

            }
        });

    }

    private void initiateViews() {
        authRepository = new AuthRepository(AndroidSchedulers.mainThread(), Schedulers.io());
        // Opens the external jobs page with ACTION_VIEW; setAction replaces the CATEGORY_BROWSABLE
        // string that was passed to the constructor as the action.
        nonUserTV.setOnClickListener(view -> {
            String url = "https://jobs.example/careersection/2/jobsearch.ftl?lang=en#";
            String encodedUrl = Uri.encode(url, "UTF-8");
            Intent webIntent = new Intent(Intent.CATEGORY_BROWSABLE, Uri.parse(Uri.decode(encodedUrl)));
            webIntent.setAction(Intent.ACTION_VIEW);
            startActivity(webIntent);
        });

        // Clears the password error on every edit, so an earlier validation or server error
        // disappears as soon as the user types.
        edit_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                edit_password_text_input_layout.setError(null);
            }
        });

        // Same clearing behavior for the email field.
        edit_Email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                edit_Email_text_input_layout.setError(null);
            }
        });


        btn_signin.setOnClickListener(view -> signIn());
    }

    void initiateListeners() {
        txt_terms.setOnClickListener(view -> startActivity(new Intent(this, TermsAndConditionsActivity.class)));
        // Stores the inverse of the checkbox: checked writes "firstAccept" false and unchecked
        // writes true, keeping the preference and termsNotAccepted in step.
        cb_txt_terms.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                Settings.saveBooleanInPreference(LoginActivity.this, "firstAccept", false);
                termsNotAccepted = false;

            } else {
                Settings.saveBooleanInPreference(LoginActivity.this, "firstAccept", true);
                termsNotAccepted = true;

            }

        });
        txt_forgot.setOnClickListener(view -> startActivity(new Intent(this, ForgotPasswordActivity.class)));
    }

    private void getCachedData() {
        termsNotAccepted = Settings.getBoolFromPreference(this, "firstAccept", true);
        // Each label comes from the localized Settings text and falls back to the literal or
        // string resource given as the second argument.
        edit_Email_text_input_layout.setHint(Settings.getLocal(LabelKeys.enter_email, "Enter your email or ID"));
        edit_password_text_input_layout.setHint(Settings.getLocal(LabelKeys.enter_password, "Enter your password"));
        btn_signin.setText(Settings.getLocal(LabelKeys.sign_in_login, String.valueOf(LoginActivity.this.getText(R.string.title_activity_login))));
        cb_remember_me.setText(Settings.getLocal(LabelKeys.remember_me, String.valueOf(LoginActivity.this.getText(R.string.rememberme))));
    }

    private void setDataAccordingToCachedData() {
        // Only a previous acceptance changes the layout's initial state; otherwise the checkbox
        // and the terms text keep whatever the layout declares.
        if (!termsNotAccepted) {
            cb_txt_terms.setChecked(true);
            txt_terms.setVisibility(View.VISIBLE);
        }

        // "isChecked" is written by signIn on each attempt, so remember-me reflects the last
        // sign-in.
        if (Settings.getBoolFromPreference(this, "isChecked", false)) {
            cb_remember_me.setChecked(true);

        }

        if (cb_remember_me.isChecked()) {
            // Saved credentials fill the fields only when remember-me is restored as checked.
            edit_Email.setText(Settings.getEmail(this));
            edit_password.setText(Settings.getPassword(this));
        }
    }

    private void changeColor() {
        // The terms label shows acceptance state as it stood when the screen opened; it does not
        // update when the box is toggled.
        if (termsNotAccepted) {
            txt_terms.setText(Settings.getLocal(LabelKeys.terms_and, "Terms And Conditions"));
        } else {
            txt_terms.setText(Settings.getLocal(LabelKeys.term_accepted, "Terms And Conditions accepted"));
        }
        // Loads the company logo from the header base URL joined with the logo path into img_logo.
        Settings.getInstance(this).load(URLS.with(this).getHEADER() + UserData.getInstance().company.getHeaderLogo()).into(img_logo);
        // Checkbox tinting runs only on API levels above LOLLIPOP, that is 22 and up.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            cb_txt_terms.setButtonTintList(ColorStateList.valueOf(Color.parseColor(UserData.getInstance().appearance.getMobileButtonColor())));
            cb_remember_me.setButtonTintList(ColorStateList.valueOf(Color.parseColor(UserData.getInstance().appearance.getMobileButtonColor())));
        }
        // Every color below comes from a string in UserData.appearance parsed by Color.parseColor,
        // which throws IllegalArgumentException when it cannot parse the string.
        edit_Email_text_input_layout.setDefaultHintTextColor(ColorStateList.valueOf(Color.parseColor(UserData.getInstance().appearance.getMobileButtonColor())));
        edit_Email_text_input_layout.setBoxStrokeColor(Color.parseColor(UserData.getInstance().appearance.getMobileButtonColor()));

        edit_password_text_input_layout.setDefaultHintTextColor(ColorStateList.valueOf(Color.parseColor(UserData.getInstance().appearance.getMobileButtonColor())));
        edit_password_text_input_layout.setBoxStrokeColor(Color.parseColor(UserData.getInstance().appearance.getMobileButtonColor()));

        edit_password_text_input_layout.setPasswordVisibilityToggleTintList(ColorStateList.valueOf(Color.parseColor(UserData.getInstance().appearance.getMobileButtonColor())));

        btn_signin.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(UserData.getInstance().appearance.getMobileButtonColor())));
        btn_signin.setTextColor(Color.parseColor(UserData.getInstance().appearance.getMobileButtonTextColor()));
        txt_forgot.setTextColor(Color.parseColor(UserData.getInstance().appearance.getMobileTextColorPrimary()));
    }

    /**
     * Preferences are written before validation, so an attempt that fails validation still records
     * remember-me, the trimmed email and the password handed to savePassword with the remember
     * flag.
     */
    public void signIn() {
        Settings.saveBooleanInPreference(this, "isChecked", cb_remember_me.isChecked());
        Settings.saveInPreference(this, "user_email", Objects.requireNonNull(edit_Email.getText()).toString().trim());
        Settings.savePassword(this, Objects.requireNonNull(edit_password.getText()).toString(), cb_remember_me.isChecked());
        String email = edit_Email.getText().toString().trim();
        String password = edit_password.getText().toString();
        // Only the first failing check is reported: an email of "  " trims to "" and shows the
        // email error, and the password is not checked. The trimmed text is used only for this
        // check and the stored email; login receives the field text as typed.
        if (email.equals("")) {
            edit_Email_text_input_layout.setError(Settings.getLocal(LabelKeys.invalid_email, getString(R.string.Msg_RequiredUserNameOrEmail)));
        } else if (password.equals("")) {
            edit_password_text_input_layout.setError(Settings.getLocal(LabelKeys.password_count_alert, getString(R.string.Msg_RequiredPassword)));
        } else {
            if (termsNotAccepted) {
                cb_txt_terms.setError(Settings.getLocal(LabelKeys.error_please_accept_terms_and_conditions, getString(R.string.Msg_RequiredAccept)));
            } else {
                cb_txt_terms.setError(null);
                viewModel.login(authRepository, edit_Email.getText().toString(), edit_password.getText().toString(), true);
                // Marks the user as logged in as soon as the request is sent, before any response
                // arrives.
                Settings.saveBooleanInPreference(AppController.context, "isLogged", true);

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Persists acceptance when the checkbox was checked in a session that began with the terms not
     * accepted, then picks the home screen.
     */
    private void openHome() {

        if (termsNotAccepted && cb_txt_terms.isChecked()) {
            Settings.saveBooleanInPreference(LoginActivity.this, "firstAccept", false);
        }

        Intent intent;
        // Themes 1, 2, 3, 5 and 6 each map to their own activity; any other value falls through to
        // default, so 4 or 0 opens Main4Activity.
        int homePageTheme = UserData.getInstance().company.getHome_page_theme();
        switch (homePageTheme) {
            case 6:
                intent = new Intent(getApplicationContext(), Main6Activity.class);
                break;
            case 1:
                intent = new Intent(getApplicationContext(), MainBlueActivity.class);
                break;
            case 2:
                intent = new Intent(getApplicationContext(), Main2Activity.class);
                break;
            case 3:
                intent = new Intent(getApplicationContext(), MainPurpleTreeActivity.class);
                break;
            case 5:
                intent = new Intent(getApplicationContext(), MainMagnomActivity.class);
                break;


            default:
                intent = new Intent(getApplicationContext(), Main4Activity.class);
                break;
        }
        startActivity(intent);
    }
}

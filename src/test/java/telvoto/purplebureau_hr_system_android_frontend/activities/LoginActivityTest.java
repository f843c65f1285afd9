/*
 * Exercises the launcher and login screen against a fresh local HR server per test, with the
 * signed-in employee cleared first. start() follows the launcher to the login screen. signIn()
 * ticks the terms box, fills both fields and taps sign in. shows() searches a view tree for exact
 * text. The tests cover branding, an error dialog when the server is down, sign-in with either
 * identifier, a forced password change, a wrong password, field validation, remember me and the
 * two links.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import hrserver.HrServer;
import telvoto.purplebureau_hr_system_android_frontend.ForgotPassword.ForgotPasswordActivity;
import telvoto.purplebureau_hr_system_android_frontend.MainActivities.Main4Activity.Main4Activity;
import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.Singletone.UserData;
import telvoto.purplebureau_hr_system_android_frontend.TestSession;
import telvoto.purplebureau_hr_system_android_frontend.activities.Setting.UI.ChangePasswordActivity;
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.ui.terms_and_conditions.TermsAndConditionsActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private HrServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSession.startServer();
        // UserData is reached through a static getInstance, so a sign-in left by an earlier test
        // would otherwise leak into this one and into the null check after a wrong password.
        UserData.getInstance().employee = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The launcher loads the company, then the login screen shows its logo and colours. */
    private LoginActivity start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSession.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The launcher's intent is passed on so the login screen receives whatever extras the
        // launcher set.
        return Robolectric.buildActivity(LoginActivity.class, next).setup().get();
    }

    private void signIn(LoginActivity login, String email, String password) {
        ((CheckBox) login.findViewById(R.id.cb_txt_terms)).setChecked(true);
        ((TextView) login.findViewById(R.id.edit_Email)).setText(email);
        ((TextView) login.findViewById(R.id.edit_password)).setText(password);
        // Terms are ticked on every call, so a test that needs them unticked must untick after
        // calling and click again, as the validation test does.
        login.findViewById(R.id.btn_signin).performClick();
    }

    private static boolean shows(View view, String text) {
        // contentEquals works on any CharSequence, spanned text included. Unlike TestSession.find,
        // this search also looks inside hidden views.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void startShowsLoginWithCompanyLogoAndColours() {
        LoginActivity login = start();
        // The image loader hands its results over after a short delay on the app's clock.
        TestSession.waitFor(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return ((ImageView) login.findViewById(R.id.img_logo)).getDrawable() != null;
        });
        MaterialButton signIn = login.findViewById(R.id.btn_signin);
        // The button's tint is expected to come from the company data that the launcher loaded.
        assertEquals(0xFF5E2B97, signIn.getBackgroundTintList().getDefaultColor());
    }

    /** A start whose screen went with its error dialog still up shows the error again on the next start. */
    @Test
    public void serverErrorDialogShowsAgainAfterItsScreenIsGone() {
        // With the server stopped, the launcher's company request fails, and that failure raises
        // the error dialog.
        server.stop();
        List<Dialog> shown = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
            // The wait needs a dialog not seen before, so the second round passes only if a new
            // launcher shows a new dialog after the first one's activity is gone.
            TestSession.waitFor(() -> ShadowDialog.getLatestDialog() != null && !shown.contains(ShadowDialog.getLatestDialog()));
            shown.add(ShadowDialog.getLatestDialog());
            // Destroying the launcher while its dialog is still up sets up the case that the
            // second round checks.
            splash.destroy();
        }
    }

    @Test
    public void signInWithEmailOrIdLoadsLabelsAndOpensHome() {
        for (String login : new String[]{"nadia.kamal@example.com", "E1001"}) {
            LoginActivity activity = start();
            signIn(activity, login, "secret1");
            TestSession.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
            assertEquals(Main4Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertEquals(1, UserData.getInstance().employee.getId());
            // startServer emptied the labels, so this value can only have come from the server
            // during sign-in, not from the fallback.
            assertEquals("My information", Settings.getLocal("my_information", "fallback"));
        }
    }

    @Test
    public void companyForcingANewPasswordOpensChangePasswordOnTheFirstSignIn() {
        // Both flags go onto the server's data before the launcher runs: the company option in the
        // seed, and the first-login flag on employee 1's record.
        server.seed.getAsJsonObject("company").addProperty("enable_force_change_password", true);
        server.store.get("employees", 1).addProperty("login_first_time", true);
        LoginActivity login = start();
        signIn(login, "E1001", "secret1");
        TestSession.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(ChangePasswordActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // Without remember me the password stays off the device, yet the change still checks it.
        assertEquals("", Settings.getFromPreference(login, "user_password"));
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // The current field gets the old password and both new fields share one value, so the
        // screen's own checks have nothing to reject.
        for (int id : new int[]{R.id.edt_recent_password, R.id.edt_new_password, R.id.edt_confirm_password}) {
            ((TextView) change.findViewById(id)).setText(id == R.id.edt_recent_password ? "secret1" : "newpass1");
        }
        TestSession.click(change.findViewById(R.id.mainBtn));
        // A null error means local validation passed; the activity awaited next shows the server
        // accepted the change.
        assertNull(((TextView) change.findViewById(R.id.edt_recent_password)).getError());
        TestSession.waitFor(() -> shadowOf(change).peekNextStartedActivity() != null);
    }

    @Test
    public void wrongPasswordShowsServerErrorAndStaysOnLogin() {
        LoginActivity login = start();
        signIn(login, "E1001", "wrong");
        // The message is the server's error text, searched for anywhere in the window.
        TestSession.waitFor(() -> shows(login.getWindow().getDecorView(), "Invalid email or password"));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(UserData.getInstance().employee);
    }

    @Test
    public void emptyFieldsAndUnacceptedTermsShowFieldErrors() {
        LoginActivity login = start();
        CheckBox terms = login.findViewById(R.id.cb_txt_terms);
        assertFalse(terms.isChecked());
        // The terms box is ticked by signIn, so only the empty email can produce an error here.
        signIn(login, "", "secret1");
        assertNotNull(((TextInputLayout) login.findViewById(R.id.edit_Email_text_input_layout)).getError());
        signIn(login, "E1001", "");
        assertNotNull(((TextInputLayout) login.findViewById(R.id.edit_password_text_input_layout)).getError());
        // Unticking after signIn, with both fields now filled, leaves the terms box as the only
        // failing input.
        terms.setChecked(false);
        ((TextView) login.findViewById(R.id.edit_password)).setText("secret1");
        login.findViewById(R.id.btn_signin).performClick();
        assertNotNull(terms.getError());
        // Posted work is run before the check, so a sign-in started despite the errors would show
        // up as a started activity.
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void rememberMeFillsTheNextStart() {
        LoginActivity login = start();
        ((CheckBox) login.findViewById(R.id.cb_remember_me)).setChecked(true);
        signIn(login, "E1001", "secret1");
        TestSession.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        // Started intents are recorded in one queue shared by all activities, so the home intent
        // is taken off it; otherwise start() would read it as the launcher's next screen and fail.
        shadowOf(login).getNextStartedActivity();
        LoginActivity again = start();
        assertEquals("E1001", ((TextView) again.findViewById(R.id.edit_Email)).getText().toString());
        assertEquals("secret1", ((TextView) again.findViewById(R.id.edit_password)).getText().toString());
    }

    @Test
    public void forgotPasswordAndTermsLinksOpenTheirScreens() {
        LoginActivity login = start();
        login.findViewById(R.id.txt_forgot).performClick();
        // Each click's intent is read straight away, since started intents come off the queue in
        // the order they were made.
        assertEquals(ForgotPasswordActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.findViewById(R.id.txt_terms).performClick();
        assertEquals(TermsAndConditionsActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}

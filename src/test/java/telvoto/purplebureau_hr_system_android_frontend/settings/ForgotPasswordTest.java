/*
 * Drives ForgotPasswordActivity through Robolectric against an HrServer that each test starts and
 * stops, covering the email-code reset, the login-ID reset, and leaving while a reset is in
 * flight. Every test first calls open, which writes the company's forgot_password_setting into the
 * server seed and fetches the company through AuthRepository before the activity is built. The
 * email test reads the verification code back from the server's stored sent emails. The
 * national-ID test picks a birth date in a dialog. Each step is checked through the fragment that
 * currently fills the container and through that fragment's arguments.
 */
package telvoto.purplebureau_hr_system_android_frontend.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import hrserver.HrServer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import telvoto.purplebureau_hr_system_android_frontend.ForgotPassword.ChangePasswordFragment;
import telvoto.purplebureau_hr_system_android_frontend.ForgotPassword.ForgotPasswordActivity;
import telvoto.purplebureau_hr_system_android_frontend.ForgotPassword.VerificationCodeFragment;
import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Singletone.UserData;
import telvoto.purplebureau_hr_system_android_frontend.TestSession;
import telvoto.purplebureau_hr_system_android_frontend.data.repositories.splash_repositories.AuthRepository;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {
    /**
     * Replaced in setUp for every test and stopped in tearDown, so stored emails and password
     * changes never carry over between tests.
     */
    private HrServer server;
    private ActivityController<ForgotPasswordActivity> controller;
    private ForgotPasswordActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestSession.startServer();
    }

    @After
    public void tearDown() {
        // Undoes the global error handler that the in-flight test installs, so a later test cannot
        // inherit it.
        RxJavaPlugins.reset();
        server.stop();
    }

    private void open(String setting) {
        // The setting goes into the seed before getCompany runs, so the company answer that
        // follows already carries it.
        server.seed.getAsJsonObject("company").addProperty("forgot_password_setting", setting);
        // Trampoline schedulers run the request on the calling thread and blockingFirst waits for
        // the first emission, so the company is loaded before the activity is built.
        new AuthRepository(Schedulers.trampoline(), Schedulers.trampoline()).getCompany().blockingFirst();
        controller = Robolectric.buildActivity(ForgotPasswordActivity.class).setup();
        activity = controller.get();
        // Runs main-thread work posted during setup, so the first step's fragment is attached
        // before the test touches its views.
        ShadowLooper.idleMainLooper();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void click(int id) {
        TestSession.click(activity.findViewById(id));
    }

    private Fragment current() {
        // Tests poll the type of this fragment to learn which step is showing, and read the
        // arguments it was given.
        return activity.getSupportFragmentManager().findFragmentById(R.id.FL_Forgot_Password_container);
    }

    private void waitForToast(String text) {
        // String.valueOf makes a missing toast compare as "null" instead of throwing, so polling
        // simply goes on.
        TestSession.waitFor(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void resetByEmailCodeThenSignInWithTheNewPassword() {
        open("email");
        // An address with no employee must give the error toast and stay on the first step before
        // a known address is tried.
        type(R.id.ET_Forgot_Password_email, "nobody@example.com");
        click(R.id.Btn_forget_password_reset_email);
        waitForToast("No employee has this email");

        type(R.id.ET_Forgot_Password_email, "omar.fathy@example.com");
        click(R.id.Btn_forget_password_reset_email);
        TestSession.waitFor(() -> current() instanceof VerificationCodeFragment);
        assertEquals("omar.fathy@example.com", current().requireArguments().getString("email"));
        // The verification step is handed both the email and a positive token.
        assertTrue(current().requireArguments().getLong("token") > 0);
        List<JsonObject> mails = server.store.list("sent_emails");
        // The code is the body of the last sent email with every non-digit removed, so any other
        // digit in that body would end up in the code.
        String code = mails.get(mails.size() - 1).get("body").getAsString().replaceAll("\\D", "");

        // Chooses a wrong code that always differs from the real one: "111111" if the real code is
        // "000000", otherwise "000000".
        type(R.id.ET_verification_code, code.equals("000000") ? "111111" : "000000");
        click(R.id.Btn_verify_code);
        waitForToast("The verification code is wrong");
        type(R.id.ET_verification_code, code);
        click(R.id.Btn_verify_code);
        TestSession.waitFor(() -> current() instanceof ChangePasswordFragment);
        // is_email true tells the change-password step that it came from the email path.
        assertTrue(current().requireArguments().getBoolean("is_email"));

        type(R.id.edt_new_password, "newpass2");
        type(R.id.edt_confirm_password, "newpass2");
        click(R.id.Btn_change_password);
        // Once the change is saved the activity finishes, and the new password then signs in as
        // employee 2.
        TestSession.waitFor(activity::isFinishing);
        TestSession.signIn("omar.fathy@example.com", "newpass2");
        assertEquals(2, UserData.getInstance().employee.getId());
    }

    @Test
    public void resetByLoginIdNationalDigitsAndBirthDate() {
        open("email_and_national_id");
        type(R.id.ET_Forgot_Password_id, "E1002");
        // "9999" is refused with the toast below, and "1235" is accepted on the second attempt
        // with the same login ID and date.
        type(R.id.ET_Forgot_Password_national_id, "9999");
        click(R.id.ET_Forgot_Password_birth_date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 7 is August and the field shows
        // "1992-08-23".
        picker.updateDate(1992, 7, 23);
        TestSession.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("1992-08-23", ((android.widget.TextView) activity.findViewById(R.id.ET_Forgot_Password_birth_date)).getText().toString());
        click(R.id.Btn_forget_password_reset_national);
        waitForToast("The login ID, national ID digits or birth date is wrong");

        type(R.id.ET_Forgot_Password_national_id, "1235");
        click(R.id.Btn_forget_password_reset_national);
        TestSession.waitFor(() -> current() instanceof ChangePasswordFragment);
        assertEquals("E1002", current().requireArguments().getString("employee_login_id"));
        // The default of true means this assertion passes only if is_email is present and
        // explicitly false.
        assertFalse(current().requireArguments().getBoolean("is_email", true));

        // Going back from the change step returns to the first screen, where the login button
        // finishes the activity.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        click(R.id.Btn_forget_password_login);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingWhileAResetIsSentDropsItsAnswer() throws InterruptedException {
        // An error that reaches RxJava's handler stops the app on a phone.
        List<Throwable> crashes = new ArrayList<>();
        // Errors that reach RxJava's global handler are collected here instead, and the final
        // assertion expects none.
        RxJavaPlugins.setErrorHandler(crashes::add);
        for (String setting : new String[]{"email", "email_and_national_id"}) {
            open(setting);
            // This is the count of sent emails before the click, so the wait below can tell when
            // this round's request has reached the server.
            int sent = server.store.list("sent_emails").size();
            type(R.id.ET_Forgot_Password_email, "omar.fathy@example.com");
            activity.findViewById(R.id.Btn_forget_password_reset_email).performClick();
            // Polls up to 500 times at 10 ms, about five seconds, until a new email is stored, so
            // the answer is on its way when the screen is left.
            for (int i = 0; i < 500 && server.store.list("sent_emails").size() == sent; i++) Thread.sleep(10);
            activity.onBackPressed();
            // The activity is taken down while the reset answer may still be coming back.
            controller.pause().stop().destroy();
            // Fifty 10 ms rounds of sleeping and idling the main looper give a late answer time to
            // arrive after destroy.
            for (int i = 0; i < 50; i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }
        }
        // Comparing the list's text with "[]" puts any collected errors into the failure message.
        assertEquals("[]", crashes.toString());
    }
}

/*
 * Covers the settings screens against the signed-in test server. The rows of SettingActivity open
 * their screens, and the privacy row is hidden once the company turns off employee_mobile_feature.
 * ChangePasswordActivity reports one failing field per step and then sends the user back to login,
 * after which only the new password signs in. LanguageActivity refuses a save with nothing picked,
 * and saving Arabic stores lang_id both locally and on the server. opened consumes each started
 * intent, so consecutive calls see consecutive starts.
 */
package telvoto.purplebureau_hr_system_android_frontend.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import telvoto.purplebureau_hr_system_android_frontend.MainActivities.Main4Activity.Main4Activity;
import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.Singletone.UserData;
import telvoto.purplebureau_hr_system_android_frontend.SignedInTest;
import telvoto.purplebureau_hr_system_android_frontend.TestSession;
import telvoto.purplebureau_hr_system_android_frontend.activities.LoginActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.Setting.UI.ChangePasswordActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.Setting.UI.LanguageActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.Setting.UI.PrivacyActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.Setting.UI.SettingActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends SignedInTest {

    private static String opened(Activity from) {
        // getNextStartedActivity removes the intent it returns, so every click in the loop is
        // checked against its own start.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void rowsOpenTheirScreensAndPrivacyNeedsTheMobileFeature() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // rows and screens are parallel arrays: row i must open screens[i].
        int[] rows = {R.id.lin_language_settings, R.id.lin_change_password_settings, R.id.lin_privacy_settings};
        Class<?>[] screens = {LanguageActivity.class, ChangePasswordActivity.class, PrivacyActivity.class};
        for (int i = 0; i < rows.length; i++) {
            TestSession.click(settings.findViewById(rows[i]));
            assertEquals(screens[i].getName(), opened(settings));
        }
        server.seed.getAsJsonObject("company").addProperty("employee_mobile_feature", false);
        // Signing in again reloads the company, now without the mobile feature, before a fresh
        // SettingActivity is built.
        TestSession.signIn("nadia.kamal@example.com", "secret1");
        SettingActivity without = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, without.findViewById(R.id.lin_privacy_settings).getVisibility());
    }

    @Test
    public void changePasswordChecksInOrderThenOnlyTheNewOneSignsIn() {
        // The current password is saved as "secret1" so that the first field can be checked
        // against it.
        Settings.savePassword(RuntimeEnvironment.getApplication(), "secret1", false);
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        EditText recent = activity.findViewById(R.id.edt_recent_password), next = activity.findViewById(R.id.edt_new_password),
                confirm = activity.findViewById(R.id.edt_confirm_password);
        // Each step leaves exactly one field in error, given at the same index in failing: all
        // empty marks the current password, the short "12345" marks the new one, a mismatch marks
        // the confirmation, and a wrong current password marks the current field again.
        String[][] steps = {{"", "", ""}, {"secret1", "12345", "12345"}, {"secret1", "newpass1", "other"}, {"wrong", "newpass1", "newpass1"}};
        EditText[] failing = {recent, next, confirm, recent};
        for (int i = 0; i < steps.length; i++) {
            recent.setText(steps[i][0]);
            next.setText(steps[i][1]);
            confirm.setText(steps[i][2]);
            // Errors are cleared before each click, so only the check just run can set one. recent
            // appears twice in failing, which makes no difference here.
            for (EditText field : failing) field.setError(null);
            TestSession.click(activity.findViewById(R.id.mainBtn));
            for (EditText field : new EditText[]{recent, next, confirm}) {
                assertEquals("step " + i, field == failing[i], field.getError() != null);
            }
        }
        // After the last step only the current field is wrong, so putting "secret1" back makes
        // every check pass.
        recent.setText("secret1");
        TestSession.click(activity.findViewById(R.id.mainBtn));
        TestSession.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The flags must be exactly NEW_TASK and CLEAR_TASK, so the settings screens are not left
        // behind the login screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());

        TestSession.signIn("nadia.kamal@example.com", "secret1");
        // A failed sign-in leaves no employee, which shows that the old password stopped working.
        assertNull(UserData.getInstance().employee);
        TestSession.signIn("nadia.kamal@example.com", "newpass1");
        assertEquals(1, UserData.getInstance().employee.getId());
    }

    @Test
    public void savedLanguageReloadsItsLabelsAndOpensHome() {
        // With lang_id 2 saved and no row picked, the save is refused with a toast.
        Settings.saveInPreference(RuntimeEnvironment.getApplication(), "lang_id", 2);
        LanguageActivity none = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        TestSession.click(none.findViewById(R.id.btn_save_language));
        assertEquals("please select language", ShadowToast.getTextOfLatestToast());

        Settings.saveInPreference(RuntimeEnvironment.getApplication(), "lang_id", 1);
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.RC_items);
        // Picking the Arabic row and saving stores lang_id 4 locally and on employee 1, opens
        // Main4Activity, and reloads labels so that getLocal returns the Arabic text.
        TestSession.click(TestSession.find(list, "العربية"));
        TestSession.click(activity.findViewById(R.id.btn_save_language));
        TestSession.waitFor(activity::isFinishing);
        assertEquals(Main4Activity.class.getName(), opened(activity));
        assertEquals(4, Settings.getIntFromPreference(RuntimeEnvironment.getApplication(), "lang_id"));
        assertEquals(4, server.store.get("employees", 1).get("lang_id").getAsInt());
        assertEquals("الإعدادات", Settings.getLocal("settings", "Settings"));
    }
}

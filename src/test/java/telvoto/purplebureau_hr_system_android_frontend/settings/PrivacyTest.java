/*
 * Checks PrivacyActivity against the server that SignedInTest provides. Boxes unchecked here are
 * saved into employee 1's show_access_keys, and the boxes come back unchecked when the screen
 * reopens. A save the server refuses as Unauthorized is then retried from the snackbar's action.
 * open waits for chk_mobile to be checked, which the test treats as the sign that the saved flags
 * have loaded.
 */
package telvoto.purplebureau_hr_system_android_frontend.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Singletone.UserData;
import telvoto.purplebureau_hr_system_android_frontend.SignedInTest;
import telvoto.purplebureau_hr_system_android_frontend.TestSession;
import telvoto.purplebureau_hr_system_android_frontend.activities.Setting.UI.PrivacyActivity;

@RunWith(RobolectricTestRunner.class)
public class PrivacyTest extends SignedInTest {

    private PrivacyActivity open() {
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        // The flags arrive asynchronously, so the screen is not used until chk_mobile shows as
        // checked.
        TestSession.waitFor(() -> box(activity, R.id.chk_mobile).isChecked());
        return activity;
    }

    private static CheckBox box(PrivacyActivity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void savedFlagsComeBackAndAFailedSaveCanBeRetried() {
        PrivacyActivity activity = open();
        box(activity, R.id.chk_fb).setChecked(false);
        box(activity, R.id.chk_notification).setChecked(false);
        TestSession.click(activity.findViewById(R.id.btn_save_privacy));
        TestSession.waitFor(activity::isFinishing);
        // Only the two unchecked boxes turn false on the server, and show_contact_work_phone stays
        // true.
        JsonObject keys = server.store.get("employees", 1).getAsJsonObject("show_access_keys");
        assertFalse(keys.get("show_facebook").getAsBoolean());
        assertFalse(keys.get("show_my_notification").getAsBoolean());
        assertTrue(keys.get("show_contact_work_phone").getAsBoolean());

        PrivacyActivity again = open();
        assertFalse(box(again, R.id.chk_fb).isChecked());
        assertFalse(box(again, R.id.chk_notification).isChecked());
        assertTrue(box(again, R.id.chk_tw).isChecked());

        // With every token cleared the next save is rejected, and the screen shows "Unauthorized"
        // instead of finishing.
        server.tokens.clear();
        box(again, R.id.chk_tw).setChecked(false);
        TestSession.click(again.findViewById(R.id.btn_save_privacy));
        TestSession.waitFor(() -> TestSession.find(again.getWindow().getDecorView(), "Unauthorized") != null);
        // Maps the signed-in user's token back to employee 1, so that the retry from the snackbar
        // action is accepted and the activity finishes.
        server.tokens.put(UserData.getInstance().user.getAuthentication_token(), 1);
        TestSession.click(again.findViewById(com.google.android.material.R.id.snackbar_action));
        TestSession.waitFor(again::isFinishing);
        assertFalse(server.store.get("employees", 1).getAsJsonObject("show_access_keys").get("show_twitter").getAsBoolean());
    }
}

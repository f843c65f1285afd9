/*
 * Tests the referral flow on a session signed in by SignedInTest, which also supplies server. The
 * vacancy list starts the form with the chosen vacancy id as a string extra. fill types all four
 * fields and submits, and error reads the message on one field's layout. A row is expected in
 * hr_refer_friends only when every field passes and the vacancy is open.
 */
package telvoto.purplebureau_hr_system_android_frontend.refer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static telvoto.purplebureau_hr_system_android_frontend.TestSession.texts;
import static telvoto.purplebureau_hr_system_android_frontend.TestSession.waitFor;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.SignedInTest;
import telvoto.purplebureau_hr_system_android_frontend.activities.naos_home_activities.ReferFriendActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.naos_home_activities.RequestReferFriendActivity;
import telvoto.purplebureau_hr_system_android_frontend.ui.viewmodels.ReferFriendsViewModel;

public class ReferFriendTest extends SignedInTest {
    /**
     * Idling the main looper after the click runs posted validation and request callbacks before
     * the caller reads errors.
     */
    private static void fill(RequestReferFriendActivity form, String name, String email, String phone, String qualifications) {
        ((EditText) form.findViewById(R.id.myFriendNameEditText)).setText(name);
        ((EditText) form.findViewById(R.id.emailEditText)).setText(email);
        ((EditText) form.findViewById(R.id.phoneEditText)).setText(phone);
        ((EditText) form.findViewById(R.id.qualificationsEditText)).setText(qualifications);
        form.findViewById(R.id.submitFriendButton).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * String.valueOf turns a cleared error, which is null, into "null". That is how the test
     * checks that an error was removed.
     */
    private static String error(RequestReferFriendActivity form, int id) {
        return String.valueOf(((TextInputLayout) form.findViewById(id)).getError());
    }

    @Test
    public void referAFriendToAnOpenVacancy() {
        ReferFriendActivity vacancies = Robolectric.buildActivity(ReferFriendActivity.class).setup().get();
        ListView list = vacancies.findViewById(R.id.LV_vacancies);
        // The text1 strings, rendered by toString, must list exactly the two open vacancies in
        // server order.
        waitFor(() -> texts(list, android.R.id.text1).toString().equals("[Senior Accountant, Sales Representative]"));
        // Position 1 is the second vacancy, whose id is 2. It reaches the form as the string "2".
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent next = shadowOf(vacancies).getNextStartedActivity();
        assertEquals("2", next.getStringExtra(RequestReferFriendActivity.VACANCY_ID_KEY));

        RequestReferFriendActivity form = Robolectric.buildActivity(RequestReferFriendActivity.class, next).setup().get();
        // Each fill corrects the field that failed before and leaves the next one bad, walking
        // through name, email, phone and qualifications in turn.
        fill(form, "", "", "", "");
        assertEquals("invalid name", error(form, R.id.myFriendNameInputLayout));
        fill(form, "Mona Said", "mona@", "", "");
        assertEquals("invalid email format", error(form, R.id.emailInputLayout));
        // Correcting the name must also clear its earlier error, not only add the email error.
        assertEquals("null", error(form, R.id.myFriendNameInputLayout));
        fill(form, "Mona Said", "mona@example.com", "12", "");
        assertEquals("invalid phone number", error(form, R.id.phoneInputLayout));
        // A single space in qualifications must count as missing.
        fill(form, "Mona Said", "mona@example.com", "+20 100 555 1234", " ");
        assertEquals("required qualifications", error(form, R.id.qualificationsInputLayout));
        // None of the four rejected submits may reach the server.
        assertTrue(server.store.list("hr_refer_friends").isEmpty());

        fill(form, "Mona Said", "mona@example.com", "+20 100 555 1234", "CPA, 6 years in audit");
        // A successful submit finishes the form. Waiting on isFinishing puts the store checks
        // after the request completes.
        waitFor(form::isFinishing);
        List<JsonObject> stored = server.store.list("hr_refer_friends");
        assertEquals(1, stored.size());
        assertEquals("Mona Said", stored.get(0).get("name").getAsString());
        assertEquals(2, stored.get(0).get("vacancy_id").getAsInt());
        // referred_by is not typed in the form, so the value 1 has to come from the signed-in
        // session.
        assertEquals(1, stored.get(0).get("referred_by").getAsInt());
    }

    @Test
    public void aClosedVacancyIsRefused() {
        // Vacancy id 3 is opened directly, bypassing the list, and the server must refuse a
        // referral to it.
        RequestReferFriendActivity form = Robolectric.buildActivity(RequestReferFriendActivity.class,
                new Intent().putExtra(RequestReferFriendActivity.VACANCY_ID_KEY, "3")).setup().get();
        fill(form, "Mona Said", "mona@example.com", "+20 100 555 1234", "CPA");
        // A refusal leaves no field error to wait for, so the test waits until the view model's
        // loading flag is false again. Boolean.FALSE.equals also treats a null starting value as
        // not yet done.
        waitFor(() -> Boolean.FALSE.equals(new ViewModelProvider(form).get(ReferFriendsViewModel.class).getLoading().getValue()));
        assertFalse(form.isFinishing());
        assertTrue(server.store.list("hr_refer_friends").isEmpty());
    }
}

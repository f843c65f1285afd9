/*
 * Checks travels against the signed-in test server, whose seed holds two travels. A new travel is
 * built from dates, choosers and a place result, then stored and listed first. An edit of travel 1
 * is saved, and a date change goes through a warning dialog: the server refuses an overlapping
 * range and accepts another range, rebuilding the travel's days. Under an Arabic default locale an
 * unchanged edit saves without the warning. Day statuses are saved from the list, and a failure is
 * reported. travels waits for both the rows and the day statuses before a test uses the list.
 */
package telvoto.purplebureau_hr_system_android_frontend.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Locale;

import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.SignedInTest;
import telvoto.purplebureau_hr_system_android_frontend.TestSession;
import telvoto.purplebureau_hr_system_android_frontend.activities.NewTravelActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.TravelActivity;
import telvoto.purplebureau_hr_system_android_frontend.visits.VisitsTest;

/**
 * Travels against the server stand-in, signed in as an employee with two travels.
 */
@RunWith(RobolectricTestRunner.class)
public class TravelTest extends SignedInTest {

    private static TravelActivity travels() {
        TravelActivity screen = Robolectric.buildActivity(TravelActivity.class).setup().get();
        // Rows alone are not enough, because the day rows and status dialogs also need the
        // statuses LiveData to hold a value.
        TestSession.waitFor(() -> ((ViewGroup) screen.findViewById(R.id.records_list)).getChildCount() > 0
                && screen.getViewModel().getDayStatusesLiveData().getValue() != null);
        return screen;
    }

    private static void pickDate(Activity screen, int id, int year, int month, int day) {
        TestSession.click(screen.findViewById(id));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months count from zero, so month 4 is May and month 2 is March.
        date.updateDate(year, month, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void pick(NewTravelActivity form, int id, String name) {
        TestSession.click(form.findViewById(id));
        // Selects the named entry in the dialog fragment that the click opened, using the helper
        // the visits tests share.
        VisitsTest.pick(form.getSupportFragmentManager(), name);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private JsonObject travel(int id) {
        return server.store.get("travels", id);
    }

    @Test
    public void aNewTravelIsStoredWithWhatWasPickedAndListed() {
        TravelActivity list = travels();
        // The second seeded travel's title joins its country and its next destination with an
        // arrow.
        assertEquals(Arrays.asList("Spain", "Germany \u2192 France"), TestSession.texts(list.findViewById(R.id.records_list), R.id.record_title));
        TestSession.click(list.findViewById(R.id.btn_add));
        NewTravelActivity form = Robolectric.buildActivity(NewTravelActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        pickDate(form, R.id.txt_from_value, 2027, 4, 3);
        pickDate(form, R.id.txt_to_value, 2027, 4, 5);
        TestSession.click(form.findViewById(R.id.spin_countries));
        ((EditText) form.getSupportFragmentManager().findFragmentByTag("dialog").getView().findViewById(R.id.search_edit_text)).setText("tur");
        VisitsTest.pick(form.getSupportFragmentManager(), "Turkey");
        pick(form, R.id.spin_purpose_of_travel_value, "Training");
        pick(form, R.id.spin_next_destination_value, "Spain");
        ((EditText) form.findViewById(R.id.txt_residence_city_value)).setText("Istanbul");

        TestSession.click(form.findViewById(R.id.img_residence_location_value));
        Intent pickerIntent = shadowOf(form).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(PlacePicker.PickerActivity.class, pickerIntent).setup().get();
        // The picker's content holds the name, address, latitude and longitude fields in that
        // order, then the button at index 4.
        ViewGroup fields = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        String[] place = {"Hotel Galata", "Istiklal 5, Istanbul", "41.03", "28.98"};
        for (int i = 0; i < place.length; i++) ((EditText) fields.getChildAt(i)).setText(place[i]);
        TestSession.click(fields.getChildAt(place.length));
        // Hands the picker's result intent back to the form as the answer to its request.
        shadowOf(form).receiveResult(pickerIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("Istiklal 5, Istanbul", text(form, R.id.txt_residence_location_value));

        TestSession.click(form.findViewById(R.id.btn_save));
        TestSession.waitFor(form::isFinishing);
        // The new travel gets id 3 after the two seeded ones. Its fields are joined so that one
        // assertion shows them all.
        JsonObject stored = travel(3);
        assertEquals("2027-05-03 2027-05-05 12 2 8 41.03 Istanbul", stored.get("date_from").getAsString() + " " + stored.get("date_to").getAsString()
                + " " + stored.get("def_country_id") + " " + stored.get("def_travel_purpose_id") + " " + stored.get("next_destination_id")
                + " " + stored.get("pos_lat") + " " + stored.get("residence_city").getAsString());
        // The new travel's row is listed first.
        assertEquals("Turkey \u2192 Spain", TestSession.texts(travels().findViewById(R.id.records_list), R.id.record_title).get(0));
    }

    @Test
    public void anEditIsSavedAndChangedDatesAreConfirmedThenRefusedOrGiveNewDays() {
        TravelActivity list = travels();
        // The second row opens travel 1, the Berlin travel, which the rest of this test changes.
        TestSession.click(((ViewGroup) list.findViewById(R.id.records_list)).getChildAt(1));
        Intent edit = shadowOf(list).getNextStartedActivity();
        NewTravelActivity form = Robolectric.buildActivity(NewTravelActivity.class, edit).setup().get();
        assertEquals("Berlin France Conference", text(form, R.id.txt_residence_city_value) + " "
                + text(form, R.id.spin_next_destination_value) + " " + text(form, R.id.spin_purpose_of_travel_value));
        ((EditText) form.findViewById(R.id.txt_residence_city_value)).setText("Munich");
        TestSession.click(form.findViewById(R.id.btn_save));
        TestSession.waitFor(form::isFinishing);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals("Munich 2", travel(1).get("residence_city").getAsString() + " " + travel(1).get("def_country_id"));
        assertTrue(TestSession.texts(travels().findViewById(R.id.records_list), R.id.record_details).get(1).endsWith("Munich"));

        form = Robolectric.buildActivity(NewTravelActivity.class, edit).setup().get();
        // Moving the start to 2027-03-01 triggers the date warning, and confirming it gets the
        // overlap refusal shown on the screen.
        pickDate(form, R.id.txt_from_value, 2027, 2, 1);
        TestSession.click(form.findViewById(R.id.btn_save));
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(warning).getMessage().toString().startsWith("Be carefully changing travel date"));
        TestSession.click(warning.getButton(DialogInterface.BUTTON_POSITIVE));
        NewTravelActivity refused = form;
        TestSession.waitFor(() -> TestSession.find(refused.getWindow().getDecorView(), "You already have a travel from 2027-03-01 to 2027-03-02") != null);
        // After the refusal the stored start date is still 2027-02-08.
        assertEquals("2027-02-08", travel(1).get("date_from").getAsString());
        form.onBackPressed();
        // With unsaved changes, going back asks for confirmation instead of closing.
        assertEquals("Are you sure you want to leave this page without saving ?",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        form = Robolectric.buildActivity(NewTravelActivity.class, edit).setup().get();
        // February 6 is accepted, and the server rebuilds the days to 5 entries starting
        // 2027-02-06.
        pickDate(form, R.id.txt_from_value, 2027, 1, 6);
        TestSession.click(form.findViewById(R.id.btn_save));
        TestSession.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        TestSession.waitFor(form::isFinishing);
        assertEquals(5, travel(1).getAsJsonArray("days").size());
        assertEquals("2027-02-06", travel(1).getAsJsonArray("days").get(0).getAsJsonObject().get("date").getAsString());
    }

    @Test
    public void anUnchangedEditOnAnArabicDeviceKeepsItsDatesWithoutAWarning() {
        TravelActivity list = travels();
        TestSession.click(((ViewGroup) list.findViewById(R.id.records_list)).getChildAt(1));
        Intent edit = shadowOf(list).getNextStartedActivity();
        Locale before = Locale.getDefault();
        // The default locale changes only inside try and is restored in finally, so other tests
        // keep theirs.
        Locale.setDefault(new Locale("ar", "EG"));
        try {
            NewTravelActivity form = Robolectric.buildActivity(NewTravelActivity.class, edit).setup().get();
            ((EditText) form.findViewById(R.id.txt_residence_city_value)).setText("Munich");
            TestSession.click(form.findViewById(R.id.btn_save));
            TestSession.waitFor(form::isFinishing);
        } finally {
            Locale.setDefault(before);
        }
        // With the dates unchanged the save needs no warning, and the start date stays 2027-02-08.
        assertEquals("Munich 2027-02-08", travel(1).get("residence_city").getAsString() + " " + travel(1).get("date_from").getAsString());
    }

    @Test
    public void aDayStatusIsSavedAndAFailedSaveIsToldSo() {
        TravelActivity list = travels();
        // Finds the row for day 2027-02-08 by its text and picks the first status in the dialog,
        // which is stored as status_id 1.
        TestSession.click(TestSession.find(list.findViewById(R.id.records_list), "2027-02-08: "));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        TestSession.waitFor(() -> "Status saved successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, travel(1).getAsJsonArray("days").get(0).getAsJsonObject().get("status_id").getAsInt());

        // With the server stopped, saving the next day's status fails and the failure toast is
        // shown.
        server.stop();
        TestSession.click(TestSession.find(list.findViewById(R.id.records_list), "2027-02-09: "));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        TestSession.waitFor(() -> "Status was not saved".equals(ShadowToast.getTextOfLatestToast()));
    }
}

/*
 * Robolectric tests walk the CRM list, the client form and the opportunity form against the
 * signed-in session's server store. They check the data each save leaves in the store. Small
 * static helpers click, type, read text and choose spinner entries; click runs the main looper
 * after each click. The opened helper checks which screen was launched for a result. The stored
 * helper looks up a saved record by one field. The store starts with two clients and one
 * opportunity, which the counts asserted here depend on.
 */
package telvoto.purplebureau_hr_system_android_frontend.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import telvoto.purplebureau_hr_system_android_frontend.CRM.addNewClient.AddClientCRMActivity;
import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.SignedInTest;
import telvoto.purplebureau_hr_system_android_frontend.TestSession;
import telvoto.purplebureau_hr_system_android_frontend.activities.CRMOpportunityDetailsActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.CRMParentActivity;
import telvoto.purplebureau_hr_system_android_frontend.utils.UtilDate;
import telvoto.purplebureau_hr_system_android_frontend.visits.VisitsTest;

/**
 * The CRM screens against the server stand-in, signed in as an employee with the CRM feature.
 */
@RunWith(RobolectricTestRunner.class)
public class CrmTest extends SignedInTest {

    /**
     * Runs the main looper after the click, so dialogs, toasts and callbacks posted by the click
     * happen before the next step.
     */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Reads the text a view shows. Spinner-like fields are read this way too, so the screen must
     * show them as TextViews.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Opens the chooser behind the field, then selects the entry by name through VisitsTest.pick
     * using the screen's support fragment manager. The screen must therefore be a
     * FragmentActivity.
     */
    private static void pick(Activity screen, int id, String name) {
        click(screen, id);
        VisitsTest.pick(((androidx.fragment.app.FragmentActivity) screen).getSupportFragmentManager(), name);
    }

    /**
     * Takes the next activity started for a result and checks its target class. Each call consumes
     * one started intent, so calls must follow the order the screen launched them.
     */
    private static Intent opened(CRMParentActivity crm, Class<?> screen) {
        ShadowActivity.IntentForResult next = shadowOf(crm).getNextStartedActivityForResult();
        assertEquals(screen.getName(), next.intent.getComponent().getClassName());
        return next.intent;
    }

    /**
     * Returns the first record in coll whose field equals value as a string. The lookup has no
     * fallback, so the value should identify one record.
     */
    private JsonObject stored(String coll, String field, String value) {
        return server.store.find(coll, r -> value.equals(r.get(field).getAsString())).get(0);
    }

    @Test
    public void crmHomeListsClientsAndOpportunitiesAndOpensTheirForms() {
        CRMParentActivity crm = Robolectric.buildActivity(CRMParentActivity.class).setup().get();
        ListView list = crm.findViewById(R.id.crm_list);
        // Two seeded clients are listed, with Nile Foods first.
        TestSession.waitFor(() -> list.getCount() == 2);
        assertEquals("Nile Foods", list.getItemAtPosition(0));
        // Clicking the second client opens the client form in edit mode with that client's id, 2.
        // The add button opens the same form without an ID extra.
        list.performItemClick(null, 1, 1);
        Intent edit = opened(crm, AddClientCRMActivity.class);
        assertEquals("edit_client", edit.getStringExtra("START_FOR"));
        assertEquals(2, edit.getIntExtra("ID", 0));
        click(crm, R.id.crm_add);
        assertEquals(false, opened(crm, AddClientCRMActivity.class).hasExtra("ID"));

        ((TabLayout) crm.findViewById(R.id.crm_tabs)).getTabAt(1).select();
        // The second tab lists opportunities, each formatted as the opportunity name, a newline,
        // then the client name.
        TestSession.waitFor(() -> list.getCount() == 1 && "Payroll for Nile Foods\nNile Foods".equals(list.getItemAtPosition(0)));
        list.performItemClick(null, 0, 0);
        // A plain click opens the opportunity form in View mode. The id is passed as a string,
        // here "1".
        Intent view = opened(crm, CRMOpportunityDetailsActivity.class);
        assertEquals("View", view.getStringExtra("View"));
        assertEquals("1", view.getStringExtra("id"));
        // A long click opens the same form in Edit mode.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        Intent change = opened(crm, CRMOpportunityDetailsActivity.class);
        assertEquals("Edit", change.getStringExtra("Edit"));

        JsonObject added = new JsonObject();
        added.addProperty("opportunity_name", "Training for Delta");
        added.addProperty("contractor_client_id", 2);
        server.store.add("crm_opportunities", added);
        // A RESULT_OK from the edit screen makes the list reload. The record added to the store
        // directly then shows up as a second row.
        shadowOf(crm).receiveResult(change, Activity.RESULT_OK, null);
        TestSession.waitFor(() -> list.getCount() == 2);
    }

    @Test
    public void aClientIsAddedAfterTheFormsChecksAndEditedAfterLoading() {
        // An empty intent opens the form for a new client.
        AddClientCRMActivity form = Robolectric.buildActivity(AddClientCRMActivity.class, new Intent()).setup().get();
        type(form, R.id.name_edit_text, "Giza Motors");
        type(form, R.id.email_edit_text, "not-an-email");
        type(form, R.id.phone_edit_text, "0233330000");
        type(form, R.id.mobile_edit_text, "01003330000");
        type(form, R.id.number_empolyee_edit_text, "40");
        // The malformed email blocks the save and sets an error on the email field.
        click(form, R.id.save_btn);
        assertNotNull(((EditText) form.findViewById(R.id.email_edit_text)).getError());
        type(form, R.id.email_edit_text, "info@gizamotors.example.com");
        pick(form, R.id.city_spinner, "Giza");
        pick(form, R.id.client_source_spinner, "Referral");
        // The location row launches PlacePicker for a result. The test builds that picker activity
        // from the same intent so it can fill it in.
        click(form, R.id.location_linear);
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        Activity place = Robolectric.buildActivity(PlacePicker.PickerActivity.class, picker).setup().get();
        // The picker's first content child holds four EditTexts for name, address, latitude and
        // longitude, followed by the confirm button at index 4.
        ViewGroup fields = (ViewGroup) ((ViewGroup) place.findViewById(android.R.id.content)).getChildAt(0);
        String[] typed = {"Showroom", "9 Pyramids Rd, Giza", "29.98", "31.13"};
        for (int i = 0; i < typed.length; i++) ((EditText) fields.getChildAt(i)).setText(typed[i]);
        fields.getChildAt(typed.length).performClick();
        // Feeding the picker's result back fills the form's location text with the typed address.
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, shadowOf(place).getResultIntent());
        assertEquals("9 Pyramids Rd, Giza", text(form, R.id.location_text));
        click(form, R.id.save_btn);
        TestSession.waitFor(form::isFinishing);
        JsonObject client = stored("crm_clients", "name", "Giza Motors");
        // Giza and Referral are stored as ids 3 and 2 from the store's lookup lists, and the typed
        // latitude comes back as a double.
        assertEquals(3, client.get("def_city_id").getAsInt());
        assertEquals(2, client.get("client_source_id").getAsInt());
        assertEquals(40, client.get("number_of_employees").getAsInt());
        assertEquals("9 Pyramids Rd, Giza", client.get("address").getAsString());
        assertEquals(29.98, client.get("pos_lat").getAsDouble(), 0.001);
        // Two seeded clients plus the new one make 3.
        assertEquals(3, server.store.list("crm_clients").size());

        AddClientCRMActivity edit = Robolectric.buildActivity(AddClientCRMActivity.class,
                new Intent().putExtra("START_FOR", "edit_client").putExtra("ID", 2)).setup().get();
        // In edit mode the form loads client 2 from the server, so the test waits for the name to
        // arrive.
        TestSession.waitFor(() -> text(edit, R.id.name_edit_text).equals("Delta Textiles"));
        assertEquals("Alexandria", text(edit, R.id.city_spinner));
        assertEquals("Referral", text(edit, R.id.client_source_spinner));
        type(edit, R.id.phone_edit_text, "0343459999");
        // Clearing the mobile field saves an empty string rather than keeping the old number. The
        // unchanged name is saved as loaded, and the count stays 3 because edit updates instead of
        // inserting.
        type(edit, R.id.mobile_edit_text, "");
        click(edit, R.id.save_btn);
        TestSession.waitFor(edit::isFinishing);
        JsonObject changed = server.store.get("crm_clients", 2);
        assertEquals("0343459999", changed.get("phone").getAsString());
        assertEquals("", changed.get("mobile").getAsString());
        assertEquals("Delta Textiles", changed.get("name").getAsString());
        assertEquals(3, server.store.list("crm_clients").size());
    }

    @Test
    public void aClientWithOnlyAnEmailIsAdded() {
        AddClientCRMActivity form = Robolectric.buildActivity(AddClientCRMActivity.class, new Intent()).setup().get();
        type(form, R.id.name_edit_text, "Aswan Tours");
        type(form, R.id.email_edit_text, "hello@aswantours.example.com");
        type(form, R.id.number_empolyee_edit_text, "12");
        click(form, R.id.save_btn);
        TestSession.waitFor(form::isFinishing);
        assertEquals("hello@aswantours.example.com", stored("crm_clients", "name", "Aswan Tours").get("email").getAsString());
    }

    @Test
    public void anOpportunityIsAddedThenViewedAndEditedAsStored() {
        CRMOpportunityDetailsActivity form = Robolectric.buildActivity(CRMOpportunityDetailsActivity.class).setup().get();
        type(form, R.id.opportunity_name_edit_text, "Attendance for Delta");
        pick(form, R.id.clients_spinner, "Delta Textiles");
        pick(form, R.id.currency_spinner, "USD");
        pick(form, R.id.products_services_groups_spinner, "Software");
        pick(form, R.id.product_service_spinner, "Attendance system");
        pick(form, R.id.opportunity_stage_spinner, "Closed");
        pick(form, R.id.opportunity_stage_results_spinner, "Won");
        pick(form, R.id.client_source_spinner, "Website");
        // 3,000,000,000 is above Java's int maximum of 2,147,483,647. The form marks the field
        // with an error and does not save.
        type(form, R.id.estimated_value_edit_text, "3000000000");
        click(form, R.id.save_btn);
        assertNotNull(((EditText) form.findViewById(R.id.estimated_value_edit_text)).getError());
        type(form, R.id.estimated_value_edit_text, "75000");
        click(form, R.id.estimated_close_date_edit_text);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 5 is June. This is why the stored close date
        // has month 06.
        date.updateDate(2027, 5, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        click(form, R.id.save_btn);
        TestSession.waitFor(form::isFinishing);
        JsonObject stored = stored("crm_opportunities", "opportunity_name", "Attendance for Delta");
        // The date is stored in year-month-day form, and the chosen client, service and stage
        // result are stored by id.
        assertEquals("2027-06-15", stored.get("estimated_close_date").getAsString());
        assertEquals(2, stored.get("contractor_client_id").getAsInt());
        assertEquals(2, stored.get("def_service_id").getAsInt());
        assertEquals(1, stored.get("def_opportunity_stage_result_id").getAsInt());
        String id = stored.get("id").getAsString();

        CRMOpportunityDetailsActivity view = Robolectric.buildActivity(CRMOpportunityDetailsActivity.class,
                new Intent().putExtra("View", "View").putExtra("id", id)).setup().get();
        TestSession.waitFor(() -> text(view, R.id.opportunity_name_edit_text).equals("Attendance for Delta"));
        // View mode shows the date in the device's format, so the expected text comes from the
        // same UtilDate conversion rather than a fixed string.
        assertEquals(new UtilDate().getDateInDeviceFormat("2027-06-15T00:00:00.000"), text(view, R.id.estimated_close_date_edit_text));
        assertEquals("USD", text(view, R.id.currency_spinner));
        assertEquals("Won", text(view, R.id.opportunity_stage_results_spinner));
        // View mode hides the save button.
        assertEquals(View.GONE, view.findViewById(R.id.save_btn).getVisibility());

        CRMOpportunityDetailsActivity edit = Robolectric.buildActivity(CRMOpportunityDetailsActivity.class,
                new Intent().putExtra("Edit", "Edit").putExtra("id", id)).setup().get();
        TestSession.waitFor(() -> text(edit, R.id.estimated_value_edit_text).equals("75000"));
        type(edit, R.id.estimated_value_edit_text, "80000");
        click(edit, R.id.save_btn);
        TestSession.waitFor(edit::isFinishing);
        // This reads the record object fetched before the edit, so the check depends on the store
        // changing that object rather than replacing it. The untouched close date must keep its
        // value.
        assertEquals(80000, stored.get("estimated_value").getAsInt());
        assertEquals("2027-06-15", stored.get("estimated_close_date").getAsString());
    }

    @Test
    public void anOpportunityForAClientGoneFromTheServerIsRefusedWithItsMessage() {
        CRMOpportunityDetailsActivity form = Robolectric.buildActivity(CRMOpportunityDetailsActivity.class).setup().get();
        type(form, R.id.opportunity_name_edit_text, "Audit for Delta");
        pick(form, R.id.clients_spinner, "Delta Textiles");
        pick(form, R.id.currency_spinner, "EGP");
        type(form, R.id.estimated_value_edit_text, "1000");
        // The client is deleted after being picked, so the save reaches the server for a client it
        // no longer has.
        server.store.delete("crm_clients", 2);
        click(form, R.id.save_btn);
        // The server's refusal message is shown as a toast, the form stays open, and only the
        // seeded opportunity remains.
        TestSession.waitFor(() -> "Client not found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, form.isFinishing());
        assertEquals(1, server.store.list("crm_opportunities").size());
    }
}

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

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import hrserver.HrServer;
import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.TestSession;
import telvoto.purplebureau_hr_system_android_frontend.activities.CRMOpportunityDetailsActivity;
import telvoto.purplebureau_hr_system_android_frontend.utils.UtilDate;
import telvoto.purplebureau_hr_system_android_frontend.visits.VisitsTest;

/**
 * The CRM screens against the server stand-in, signed in as an employee with the CRM feature.
 */
@RunWith(RobolectricTestRunner.class)
public class CrmTest {
    private HrServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSession.startServer();
        TestSession.signIn("nadia.kamal@example.com", "secret1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void pick(Activity screen, int id, String name) {
        click(screen, id);
        VisitsTest.pick(((androidx.fragment.app.FragmentActivity) screen).getSupportFragmentManager(), name);
    }

    private JsonObject stored(String coll, String field, String value) {
        return server.store.find(coll, r -> value.equals(r.get(field).getAsString())).get(0);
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
        type(form, R.id.estimated_value_edit_text, "75000");
        click(form, R.id.estimated_close_date_edit_text);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2027, 5, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        click(form, R.id.save_btn);
        TestSession.waitFor(form::isFinishing);
        JsonObject stored = stored("crm_opportunities", "opportunity_name", "Attendance for Delta");
        assertEquals("2027-06-15", stored.get("estimated_close_date").getAsString());
        assertEquals(2, stored.get("contractor_client_id").getAsInt());
        assertEquals(2, stored.get("def_service_id").getAsInt());
        assertEquals(1, stored.get("def_opportunity_stage_result_id").getAsInt());
        String id = stored.get("id").getAsString();

        CRMOpportunityDetailsActivity view = Robolectric.buildActivity(CRMOpportunityDetailsActivity.class,
                new Intent().putExtra("View", "View").putExtra("id", id)).setup().get();
        TestSession.waitFor(() -> text(view, R.id.opportunity_name_edit_text).equals("Attendance for Delta"));
        assertEquals(new UtilDate().getDateInDeviceFormat("2027-06-15T00:00:00.000"), text(view, R.id.estimated_close_date_edit_text));
        assertEquals("USD", text(view, R.id.currency_spinner));
        assertEquals("Won", text(view, R.id.opportunity_stage_results_spinner));
        assertEquals(View.GONE, view.findViewById(R.id.save_btn).getVisibility());

        CRMOpportunityDetailsActivity edit = Robolectric.buildActivity(CRMOpportunityDetailsActivity.class,
                new Intent().putExtra("Edit", "Edit").putExtra("id", id)).setup().get();
        TestSession.waitFor(() -> text(edit, R.id.estimated_value_edit_text).equals("75000"));
        type(edit, R.id.estimated_value_edit_text, "80000");
        click(edit, R.id.save_btn);
        TestSession.waitFor(edit::isFinishing);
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
        server.store.delete("crm_clients", 2);
        click(form, R.id.save_btn);
        TestSession.waitFor(() -> "Client not found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, form.isFinishing());
        assertEquals(1, server.store.list("crm_opportunities").size());
    }
}

/*
 * Drives the expense list, the expense form and the manager's approval screen with Robolectric
 * while signed in through SignedInTest, and checks both what the screens show and what lands in
 * `server.store`. The helpers read list titles and field texts, choose lookup values through the
 * visits test's picker, wait for messages in a window, and open the form in edit mode once its
 * amount has loaded. Each test goes from a UI action to a store lookup, so store checks follow a
 * wait on `isFinishing`. The photo tests answer the form's own camera or gallery intents through
 * `receiveResult`, then decode the stored data URI to compare picture sizes.
 */
package telvoto.purplebureau_hr_system_android_frontend.expenses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import hrserver.Resp;
import telvoto.purplebureau_hr_system_android_frontend.ExpensesApproval.ExpensesApprovalActivity;
import telvoto.purplebureau_hr_system_android_frontend.ExpensesApproval.ui.expensesapproval.ExpensesApprovalViewModel;
import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.SignedInTest;
import telvoto.purplebureau_hr_system_android_frontend.TestSession;
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.ui.expenses.activities.ExpensesActivity;
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.ui.expenses.activities.NewExpensesCreationActivity;
import telvoto.purplebureau_hr_system_android_frontend.visits.VisitsTest;

/**
 * Expenses and their approval against the server stand-in, signed in as a manager with expenses
 * of her own and employees' expenses waiting for her.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpensesTest extends SignedInTest {

    /**
     * Returns the `record_title` text of each row, in row order, once the list has at least one
     * child.
     */
    private static List<String> titles(Activity list) {
        ViewGroup rows = list.findViewById(R.id.records_list);
        // The rows arrive after the server answers, so reading straight away could return an empty
        // list.
        TestSession.waitFor(() -> rows.getChildCount() > 0);
        return TestSession.texts(rows, R.id.record_title);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the field to open its chooser, then selects the entry by its shown name through
     * `VisitsTest.pick` on the form's own fragment manager.
     */
    private static void pick(NewExpensesCreationActivity form, int id, String name) {
        TestSession.click(form.findViewById(id));
        VisitsTest.pick(form.getSupportFragmentManager(), name);
    }

    /**
     * Passes once `TestSession.find` locates the message anywhere under the screen's decor view,
     * so both inline texts and texts inside that window count.
     */
    private static void shows(Activity screen, String message) {
        TestSession.waitFor(() -> TestSession.find(screen.getWindow().getDecorView(), message) != null);
    }

    /**
     * Opens the form with the same `START_FOR`/`ID` extras the list sends when a row is clicked,
     * and returns only when the amount field shows `amount`, which shows the stored expense has
     * loaded; for example `edit(2, "120")` waits for "120".
     */
    private static NewExpensesCreationActivity edit(int id, String amount) {
        NewExpensesCreationActivity form = Robolectric.buildActivity(NewExpensesCreationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewExpensesCreationActivity.class)
                        .putExtra("START_FOR", "EDIT_EXPENSES").putExtra("ID", id)).setup().get();
        TestSession.waitFor(() -> amount.equals(text(form, R.id.txt_amount_value)));
        return form;
    }

    @Test
    public void aNewExpenseStartsInTheCompanyCurrencyAndIsStoredWithItsReceiptAndListed() throws Exception {
        ExpensesActivity list = Robolectric.buildActivity(ExpensesActivity.class).setup().get();
        // The list starts with the two seeded expenses, each shown as amount, currency and payee
        // joined by a middle dot.
        assertEquals(Arrays.asList("120 EGP \u00b7 City Taxi", "950 EGP \u00b7 Nile Hotel"), titles(list));
        TestSession.click(list.findViewById(R.id.btn_add));
        // The form is built from the intent the add button actually started, not from a hand-made
        // one.
        NewExpensesCreationActivity form = Robolectric.buildActivity(NewExpensesCreationActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The currency is filled in by the form itself before the user types anything.
        TestSession.waitFor(() -> "EGP".equals(text(form, R.id.txt_currency_value)));
        TestSession.click(form.findViewById(R.id.btn_save));
        // Saving with no amount must show this message and leave the form open.
        shows(form, "You must enter amount");

        ((EditText) form.findViewById(R.id.txt_amount_value)).setText("75");
        ((EditText) form.findViewById(R.id.txt_merchant_value)).setText("Book Store");
        // The ids checked in the store later come from these three picks.
        pick(form, R.id.ln_category_value, "Meals");
        pick(form, R.id.ln_payment_value, "Visa");
        pick(form, R.id.ln_client_value, "Nile Foods");
        // A real 40x60 PNG is written to the cache so that the gallery result points at a
        // decodable file.
        File receipt = new File(RuntimeEnvironment.getApplication().getCacheDir(), "receipt.png");
        try (FileOutputStream out = new FileOutputStream(receipt)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The storage read permission is already held, so the gallery choice can go ahead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        TestSession.click(form.findViewById(R.id.txt_photo));
        ShadowAlertDialog choices = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The item is found by its label rather than a fixed index, so the order of the chooser
        // entries does not matter.
        choices.clickOnItem(Arrays.asList(choices.getItems()).indexOf("Choose from Gallery"));
        Intent gallery = shadowOf(form).getNextStartedActivityForResult().intent;
        // The gallery request is answered with `RESULT_OK` and the file's Uri in the data field,
        // which is how a gallery pick returns.
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(receipt)));
        // The photo field then shows a generated name beginning with IMG_, not the source file's
        // name.
        assertTrue(text(form, R.id.txt_photo_value).startsWith("IMG_"));

        TestSession.click(form.findViewById(R.id.btn_save));
        // The form finishes only after the save succeeds, so the store is read after the request.
        TestSession.waitFor(form::isFinishing);
        assertEquals("Expense added successfully", ShadowToast.getTextOfLatestToast());
        // The new expense is expected under id 5 in the store.
        JsonObject stored = server.store.get("expenses", 5);
        // The fields are joined into one string so a single failure shows all of them: amount,
        // payee, currency id, category id, payment, client id and status, with a new expense
        // starting as pending.
        assertEquals("75 Book Store 1 2 2 1 pending", stored.get("amount").getAsString() + " " + stored.get("payee").getAsString() + " "
                + stored.get("def_currency_id") + " " + stored.get("expenses_category_id") + " " + stored.get("payment") + " "
                + stored.get("contractor_client_id") + " " + stored.get("status").getAsString());
        // The receipt is sent as a PNG data URI.
        assertTrue(stored.get("photo").getAsString().startsWith("data:image/png;base64,"));

        ExpensesActivity shown = Robolectric.buildActivity(ExpensesActivity.class).setup().get();
        // A freshly built list must show the new expense first.
        assertEquals("75 EGP \u00b7 Book Store", titles(shown).get(0));
        TestSession.click(((ViewGroup) shown.findViewById(R.id.records_list)).getChildAt(0));
        Intent opened = shadowOf(shown).getNextStartedActivity();
        // Clicking a row opens the form in edit mode with that record's id.
        assertEquals("EDIT_EXPENSES 5", opened.getStringExtra("START_FOR") + " " + opened.getIntExtra("ID", 0));
    }

    @Test
    public void anExpenseIsLoadedEditedAndDeletedButAPaidOneIsKept() {
        NewExpensesCreationActivity form = edit(2, "120");
        assertEquals("City Taxi Transport Delta Textiles EGP Cash", text(form, R.id.txt_merchant_value) + " "
                + text(form, R.id.txt_category_value) + " " + text(form, R.id.txt_client_value) + " "
                + text(form, R.id.txt_currency_value) + " " + text(form, R.id.txt_payment_value));
        ((EditText) form.findViewById(R.id.txt_amount_value)).setText("130");
        TestSession.click(form.findViewById(R.id.btn_save));
        TestSession.waitFor(form::isFinishing);
        // Only the amount changed; the category (1), client (2) and payment (1) ids stay as they
        // were loaded from the names shown above.
        assertEquals("130 1 2 1", server.store.get("expenses", 2).get("amount").getAsString() + " "
                + server.store.get("expenses", 2).get("expenses_category_id") + " " + server.store.get("expenses", 2).get("contractor_client_id")
                + " " + server.store.get("expenses", 2).get("payment"));

        // Reopening and waiting for "130" confirms the edit was stored before the delete is tried.
        NewExpensesCreationActivity again = edit(2, "130");
        assertEquals(View.VISIBLE, again.findViewById(R.id.btn_delete).getVisibility());
        TestSession.click(again.findViewById(R.id.btn_delete));
        TestSession.waitFor(again::isFinishing);
        // A deleted expense is gone from the store.
        assertNull(server.store.get("expenses", 2));

        NewExpensesCreationActivity paid = edit(1, "950");
        server.stop(); // the form itself refuses, from the loaded expense
        TestSession.click(paid.findViewById(R.id.btn_delete));
        shows(paid, "Can Not Delete Expense After Paid!");
        TestSession.click(paid.findViewById(R.id.btn_save));
        shows(paid, "Can Not Update Expense After Paid!");
        // The refused delete leaves the paid record in place.
        assertNotNull(server.store.get("expenses", 1));
    }

    /** Answers the photo chooser's choice with a width x height picture from the camera or the gallery. */
    private static void photo(NewExpensesCreationActivity form, String choice, int width, int height) throws Exception {
        TestSession.click(form.findViewById(R.id.txt_photo));
        ShadowAlertDialog choices = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        choices.clickOnItem(Arrays.asList(choices.getItems()).indexOf(choice));
        Intent asked = shadowOf(form).getNextStartedActivityForResult().intent;
        // Only the camera intent carries an `EXTRA_OUTPUT` Uri, so a null `shot` marks the gallery
        // path.
        Uri shot = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // For the camera, the picture is written into the app's external Pictures directory under
        // the Uri's last segment, where the form asked for it; the gallery path writes `pick.png`
        // in the cache.
        File file = shot != null ? new File(form.getExternalFilesDir(Environment.DIRECTORY_PICTURES), shot.getLastPathSegment())
                : new File(form.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A camera result carries no data, because the picture is already at the output Uri; a
        // gallery result carries the file's Uri.
        shadowOf(form).receiveResult(asked, Activity.RESULT_OK, shot != null ? null : new Intent().setData(Uri.fromFile(file)));
    }

    /**
     * Saves the form, waits for it to finish, decodes the photo stored on expense 2 and returns
     * its size as "WxH", for example "40x60" after a 40 by 60 pick.
     */
    private String savedPhotoSize(NewExpensesCreationActivity form) {
        TestSession.click(form.findViewById(R.id.btn_save));
        TestSession.waitFor(form::isFinishing);
        String photo = server.store.get("expenses", 2).get("photo").getAsString();
        // Only the part after the first comma is Base64; the MIME decoder also accepts line breaks
        // in the payload.
        byte[] bytes = java.util.Base64.getMimeDecoder().decode(photo.substring(photo.indexOf(',') + 1));
        Bitmap sent = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return sent.getWidth() + "x" + sent.getHeight();
    }

    @Test
    public void theReceiptSentIsThePhotoLastTakenOrPicked() throws Exception {
        // Both permissions are granted so that each chooser branch runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        NewExpensesCreationActivity form = edit(2, "120");
        photo(form, "Take Photo", 80, 20);
        photo(form, "Choose from Gallery", 40, 60);
        // The gallery picture came second, so its size is the one stored.
        assertEquals("40x60", savedPhotoSize(form));

        // A new form is needed because the earlier one has finished.
        form = edit(2, "120");
        photo(form, "Choose from Gallery", 40, 60);
        photo(form, "Take Photo", 80, 20);
        // With the order reversed, the camera picture wins, so the last source to answer decides
        // the receipt.
        assertEquals("80x20", savedPhotoSize(form));
    }

    @Test
    public void theManagerPagesThroughWaitingExpensesAndApprovesOrRejectsThem() {
        // Eleven more pending expenses for employee 2, with amounts "1" to "11"; the last
        // character of the date comes from `i % 10`.
        for (int i = 1; i <= 11; i++) {
            server.store.add("expenses", Resp.obj("employee_id", 2, "amount", String.valueOf(i), "payee", "Shop " + i, "date", "2026-11-1" + (i % 10),
                    "payment", 1, "def_currency_id", 1, "expenses_category_id", 1, "contractor_client_id", 1, "status", "pending", "paid", 0));
        }
        ExpensesApprovalActivity screen = Robolectric.buildActivity(ExpensesApprovalActivity.class).setup().get();
        Fragment fragment = screen.getSupportFragmentManager().findFragmentById(R.id.expenses_approval_container);
        ExpensesApprovalViewModel viewModel = ViewModelProviders.of(fragment).get(ExpensesApprovalViewModel.class);
        RecyclerView rows = screen.findViewById(R.id.recycler_view);
        // A first page of 10 rows, with `isLoading` false, means that load has ended before the
        // scroll asks for more.
        TestSession.waitFor(() -> rows.getAdapter().getItemCount() == 10 && Boolean.FALSE.equals(viewModel.isLoading.getValue()));
        TestSession.texts(rows, R.id.record_title);
        // Scrolling far past the end makes the list request its next page.
        rows.scrollBy(0, 100000);
        // 13 rows means every waiting expense is shown once the second page is in.
        TestSession.waitFor(() -> rows.getAdapter().getItemCount() == 13);
        // Row 0 is expense 3, as the approval check below confirms.
        assertEquals("Omar Fathy: 45 USD", TestSession.texts(rows, R.id.record_title).get(0));

        TestSession.click(rows.getChildAt(0).findViewById(R.id.btn_approve));
        // An approved row leaves the list, so the count drops by one.
        TestSession.waitFor(() -> rows.getAdapter().getItemCount() == 12);
        assertEquals("approved", server.store.get("expenses", 3).get("status").getAsString());
        assertEquals("Salma Adel: 300 EGP", TestSession.texts(rows, R.id.record_title).get(0));
        // The new top row, expense 4, is rejected and also drops out.
        TestSession.click(rows.getChildAt(0).findViewById(R.id.btn_reject));
        TestSession.waitFor(() -> rows.getAdapter().getItemCount() == 11);
        assertEquals("rejected", server.store.get("expenses", 4).get("status").getAsString());
    }
}

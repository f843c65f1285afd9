/*
 * Tests the profile and attachments screens against a local HrServer. start signs in and fetches
 * the My Information object synchronously through the repository's api. It passes that object with
 * CAN_EDIT false as the launch extras. pickPhoto drives the avatar chooser with a camera activity
 * registered in the shadow PackageManager and returns the intent the screen started for a result.
 * The tests answer that intent with receiveResult, then compare on-screen texts, started intents
 * and the employees rows in the server's store.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.MyInformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import hrserver.HrServer;
import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.IntentKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.TestSession;
import telvoto.purplebureau_hr_system_android_frontend.activities.MyInformation.UI.AttachmentsActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.MyInformation.UI.ProfileActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.chat.ui.old.ChatUserRoomActivity;
import telvoto.purplebureau_hr_system_android_frontend.data.repositories.my_information.MyInformationRepository;
import telvoto.purplebureau_hr_system_android_frontend.image_cash.ZoomImageActivity;

/**
 * The profile (contacts, edit, save, avatar, contacting HR and the manager) and the attachments,
 * opened with My Information's answer as My Information opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private HrServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSession.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * signIn runs before the fetch; blockingFirst waits on the test thread for the first emitted
     * value and rethrows any error the stream ends with.
     */
    private <A extends Activity> ActivityController<A> start(Class<A> screen, String email, String password) {
        TestSession.signIn(email, password);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra(IntentKeys.CAN_EDIT, false)
                .putExtra(IntentKeys.MY_INFORMATION_OBJECT, new MyInformationRepository().api().getMyInformation().blockingFirst());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    private <A extends Activity> A open(Class<A> screen, String email, String password) {
        return start(screen, email, password).get();
    }

    /** Picks the avatar's source (0 camera, 1 gallery) with a camera app and the permissions at hand. */
    private static Intent pickPhoto(ProfileActivity profile, int source) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        // Registering a ResolveInfo for ACTION_IMAGE_CAPTURE lets a resolve query for the capture
        // intent find an activity.
        shadowOf(profile.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        click(profile, R.id.img_upload);
        // Chooses item 0 or 1 of the latest AlertDialog, and the idle lets the choice's handler
        // start the capture or pick activity.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(source);
        ShadowLooper.idleMainLooper();
        // Returns the intent started for a result, so the caller can hand it back through
        // receiveResult with a chosen result code.
        return shadowOf(profile).getNextStartedActivityForResult().intent;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void showsContactsAndReachesHrAndManager() {
        server.store.get("employees", 2).addProperty("facebook", "facebook.com/omar.fathy");
        ProfileActivity profile = open(ProfileActivity.class, "omar.fathy@example.com", "secret2");
        // loading_layout turning GONE marks the profile as loaded before any text is read.
        TestSession.waitFor(() -> profile.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        assertEquals("01001234562", text(profile, R.id.txt_mobile_data));
        assertEquals("omar@work.example.com", text(profile, R.id.txt_email_data));
        assertEquals("Human Resources", text(profile, R.id.TV_department_data));
        assertEquals("Nadia Kamal", text(profile, R.id.TV_my_hr_officer_data));
        assertEquals("Nadia Kamal", text(profile, R.id.TV_direct_manager_data));
        assertEquals("Absent", text(profile, R.id.TV_status_data));
        // The company hides the manager's mail.
        assertEquals(View.GONE, profile.findViewById(R.id.emailManagerIcon).getVisibility());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.chatManagerIcon).getVisibility());

        click(profile, R.id.chatHrIcon);
        Intent chat = shadowOf(profile).getNextStartedActivity();
        assertEquals(ChatUserRoomActivity.class.getName(), chat.getComponent().getClassName());
        // The chat intent carries the HR officer's employee id "1" and display name as string
        // extras.
        assertEquals("1", chat.getStringExtra("receiverId"));
        assertEquals("Nadia Kamal", chat.getStringExtra("receiverName"));

        // CALL_PHONE is granted before this tap, so the dial intent is expected at once; the next
        // test covers a grant that comes after the tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(profile, R.id.callManagerIcon);
        Intent dial = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01001234561", dial.getDataString());
        // A link saved without a scheme opens in the browser.
        click(profile, R.id.IM_face_book);
        assertEquals("https://facebook.com/omar.fathy", shadowOf(profile).getNextStartedActivity().getDataString());
    }

    @Test
    public void photoPicksSurviveRecreationAndACallAllowedAfterThemDials() throws Exception {
        // The controller is kept, unlike with open, because the screen is recreated in the middle
        // of the pick.
        ActivityController<ProfileActivity> screen = start(ProfileActivity.class, "omar.fathy@example.com", "secret2");
        TestSession.waitFor(() -> screen.get().findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        Intent capture = pickPhoto(screen.get(), 0);
        // The test expects the capture to have created a file in the screen's external Pictures
        // directory. Copying contract.png over the first such file gives the result a real image
        // to read.
        File[] shots = screen.get().getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES).listFiles();
        Files.copy(Paths.get("stubs/files/contract.png"), shots[0].toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The screen is recreated while the camera is open.
        ProfileActivity profile = screen.recreate().get();
        // The result goes to the recreated instance, which did not itself start the capture.
        shadowOf(profile).receiveResult(capture, Activity.RESULT_OK, new Intent());

        // A gallery pick whose address has no media path.
        Intent gallery = pickPhoto(profile, 1);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The result carries a file: Uri, the case described just above, instead of a media store
        // content Uri.
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("stubs/files/contract.png"))));

        // CALL_PHONE is not granted yet, so this tap is expected only to ask for it; clearing the
        // started intents means the next assertion sees only the dial.
        click(profile, R.id.callManagerIcon);
        shadowOf(profile).clearNextStartedActivities();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The permission answer is delivered by hand with request code 122 and a granted result,
        // after which the screen is expected to dial the number the earlier tap asked for.
        profile.onRequestPermissionsResult(122, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("tel:01001234561", shadowOf(profile).getNextStartedActivity().getDataString());
    }

    @Test
    public void editValidatesSavesAndChangesTheAvatar() throws Exception {
        ProfileActivity profile = open(ProfileActivity.class, "omar.fathy@example.com", "secret2");
        TestSession.waitFor(() -> profile.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        // Edit mode swaps the read-only texts for input fields such as et_mobile.
        click(profile, R.id.IM_edit_info);
        assertEquals(View.VISIBLE, profile.findViewById(R.id.et_mobile).getVisibility());
        // The company does not let employees edit the landline.
        assertEquals(View.GONE, profile.findViewById(R.id.ET_landLine).getVisibility());

        EditText face = profile.findViewById(R.id.ET_face), email = profile.findViewById(R.id.ET_email);
        face.setText("omar.fathy");
        email.setText("not an email");
        // A link without a scheme gets Invalid URL on the field; once the link is fixed, the next
        // save flags the email.
        click(profile, R.id.IM_save_info);
        assertEquals("Invalid URL", String.valueOf(face.getError()));
        face.setText("https://facebook.com/omar.fathy");
        click(profile, R.id.IM_save_info);
        assertEquals("Invalid email", String.valueOf(email.getError()));

        // A new avatar from the camera.
        Intent capture = pickPhoto(profile, 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        File[] shots = profile.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES).listFiles();
        Files.copy(Paths.get("stubs/files/contract.png"), shots[0].toPath(), StandardCopyOption.REPLACE_EXISTING);
        // As in the recreation test, contract.png is copied over the capture file before the
        // result is delivered.
        shadowOf(profile).receiveResult(capture, Activity.RESULT_OK, new Intent());

        email.setText("omar.f@work.example.com");
        ((EditText) profile.findViewById(R.id.et_mobile)).setText("01119998887");
        click(profile, R.id.IM_save_info);
        // The displayed mobile changing marks the end of the save, after which the edit fields are
        // hidden again.
        TestSession.waitFor(() -> text(profile, R.id.txt_mobile_data).equals("01119998887"));
        assertEquals("omar.f@work.example.com", text(profile, R.id.txt_email_data));
        assertEquals(View.GONE, profile.findViewById(R.id.et_mobile).getVisibility());
        // The stored row must hold the new mobile and the full link, and the save must have
        // replaced avatar_mobile's seeded files/avatar.png.
        assertEquals("01119998887", server.store.get("employees", 2).get("mobile").getAsString());
        assertEquals("https://facebook.com/omar.fathy", server.store.get("employees", 2).get("facebook").getAsString());
        assertNotEquals("files/avatar.png", server.store.get("employees", 2).get("avatar_mobile").getAsString());
    }

    @Test
    public void attachmentsOpenTheDocumentAtOneAddress() {
        AttachmentsActivity attachments = open(AttachmentsActivity.class, "nadia.kamal@example.com", "secret1");
        androidx.recyclerview.widget.RecyclerView list = attachments.findViewById(R.id.recycler_view);
        // This employee has two attachments, the first titled Employment contract, and each list
        // child is a TextView.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Employment contract", ((TextView) list.getChildAt(0)).getText().toString());
        // Both paths below must hand ZoomImageActivity this one address, formed from the URL
        // header in Settings followed by the attachment's relative path.
        String address = Settings.getUrlHeader(attachments) + "files/contract.png";

        // Asked for storage first, then opened once allowed.
        list.getChildAt(0).performClick();
        // The first tap has no WRITE_EXTERNAL_STORAGE, so the grant arrives through
        // onRequestPermissionsResult with request code 3333, and the zoom screen starts after it.
        attachments.onRequestPermissionsResult(3333, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent zoom = shadowOf(attachments).getNextStartedActivity();
        assertEquals(ZoomImageActivity.class.getName(), zoom.getComponent().getClassName());
        assertEquals(address, zoom.getStringExtra("url"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the permission now held, a tap opens the zoom screen at once with the same URL.
        list.getChildAt(0).performClick();
        assertEquals(address, shadowOf(attachments).getNextStartedActivity().getStringExtra("url"));
    }
}

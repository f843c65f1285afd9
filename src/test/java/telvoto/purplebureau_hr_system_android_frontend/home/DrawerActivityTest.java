/*
 * Checks the navigation drawer around the theme 4 home: the header in the company colour and the
 * chosen locale, the menu built from the employee's permissions and labels, logout from the back
 * button, and that each feature target and home theme opens. Home is opened through
 * `HomeSession.openHome`, and started screens are read in order through `nextStarted`, which waits
 * on the application's queue of started activities. The menu test changes `server.seed` and the
 * stored employee before signing in again, so those changes reach the app.
 */
package telvoto.purplebureau_hr_system_android_frontend.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static telvoto.purplebureau_hr_system_android_frontend.home.HomeSession.nextStarted;
import static telvoto.purplebureau_hr_system_android_frontend.home.HomeSession.nextStartedName;
import static telvoto.purplebureau_hr_system_android_frontend.home.HomeSession.openHome;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import telvoto.purplebureau_hr_system_android_frontend.MainActivities.Main4Activity.Main4Activity;
import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.SignedInTest;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.Singletone.UserData;
import telvoto.purplebureau_hr_system_android_frontend.TestSession;
import telvoto.purplebureau_hr_system_android_frontend.activities.adapters.drawerExpandableList.ExpandableListAdapter;
import telvoto.purplebureau_hr_system_android_frontend.data.repositories.splash_repositories.labels_repositories.LabelRepository;

/**
 * The side drawer around the home screen, for a signed-in employee against the HR server.
 */
public class DrawerActivityTest extends SignedInTest {

    @Test
    public void frameShowsTheEmployeeInTheCompanyColoursAndArabicLocale() {
        // The saved language id is expected to switch the home's configuration to Arabic.
        Settings.saveInPreference(RuntimeEnvironment.getApplication(), "lang_id", 4);
        Main4Activity home = openHome();
        assertEquals("ar", home.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("Nadia Kamal", ((TextView) home.findViewById(R.id.txt_name)).getText().toString());
        // The drawer background must be a plain `ColorDrawable` with exactly this ARGB value.
        assertEquals(0xFF5E2B97, ((ColorDrawable) home.findViewById(R.id.nav_view).getBackground()).getColor());
        assertNotNull(((Toolbar) home.findViewById(R.id.toolbar)).getNavigationIcon());
        // the image loader hands its results over in timed batches: let the clock run
        TestSession.waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return ((ImageView) home.findViewById(R.id.logo)).getDrawable() != null
                    && ((ImageView) home.findViewById(R.id.img_emp)).getDrawable() != null;
        });
    }

    @Test
    public void menuFollowsPermissionsAndOpensEachEntry() {
        // Turns on the Action Board entry in the company data before the new sign-in reads it.
        server.seed.getAsJsonObject("company").addProperty("action_board_feature", true);
        // a feature id this app version has no entry for
        server.store.get("employees", 1).getAsJsonArray("permissions_ids").add(JsonParser.parseString("{\"id\": 29}"));
        TestSession.signIn("nadia.kamal@example.com", "secret1");
        // Labels are fetched so the menu shows named entries; the Logout label appearing in local
        // settings shows they have been stored.
        new LabelRepository().getLabels().subscribe();
        TestSession.waitFor(() -> Settings.getLocal("logout", "").equals("Logout"));
        Main4Activity home = openHome();
        ExpandableListView list = home.findViewById(R.id.categoriesListGroup);
        ExpandableListAdapter menu = (ExpandableListAdapter) list.getExpandableListAdapter();
        // 25 known permitted features (24 apart), Action Board, More.., Settings, Logout
        assertEquals(29, menu.getGroupCount());
        assertEquals("My information", menu.getGroup(0).menuName);
        assertEquals("ActionBoard", menu.getGroup(25).menuName);
        assertEquals("Settings", menu.getGroup(27).menuName);
        assertEquals("Logout", menu.getGroup(28).menuName);

        // With every group collapsed, the flat position passed here equals the group index.
        list.performItemClick(null, 0, 0);
        assertEquals("MyInformationActivity", nextStartedName());

        list.performItemClick(null, 21, 0);
        // This entry starts a game choice screen with the `multiplayer` extra set to true.
        Intent games = nextStarted();
        assertTrue(games.getComponent().getClassName().endsWith(".GameChoiceActivity"));
        assertTrue(games.getBooleanExtra("multiplayer", false));

        list.performItemClick(null, 25, 0);
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // Action Board opens a browser view of the server's calendar page with the user's token as
        // `registration_id`.
        assertEquals(Settings.getUrlHeader(home) + "action_board/calendar?registration_id="
                + UserData.getInstance().user.getAuthentication_token(), browser.getDataString());

        // More.. and Settings are both clicked before one started screen is read; the screen
        // expected is the Self service category with id 1.
        list.performItemClick(null, 26, 0);
        list.performItemClick(null, 27, 0);
        Intent category = nextStarted();
        assertEquals(1, category.getIntExtra("CATEGORY_ID", 0));
        assertEquals("Self service", category.getStringExtra("CATEGORY_NAME"));
    }

    @Test
    public void backAsksThenLogsOutAndOpensLogin() {
        Main4Activity home = openHome();
        // The token is kept before logout so the check can show that the server dropped it.
        String token = UserData.getInstance().user.getAuthentication_token();
        home.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.exit), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the logout call's result run on the main looper before the started screen is read.
        ShadowLooper.idleMainLooper();
        Intent login = nextStarted();
        assertTrue(login.getComponent().getClassName().endsWith(".LoginActivity"));
        // Login starts with NEW_TASK and CLEAR_TASK, so no earlier screen remains beneath it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        // Logging out clears the saved email.
        assertEquals("", Settings.getEmail(home));
        assertFalse(server.tokens.containsKey(token));
    }

    @Test
    public void failedLogoutShowsAnError() {
        Main4Activity home = openHome();
        // With the server stopped, the confirmed logout request fails.
        server.stop();
        home.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSession.waitFor(() -> "Error in logout".equals(ShadowToast.getTextOfLatestToast()));
        // A failed logout keeps the employee in `UserData`.
        assertNotNull(UserData.getInstance().employee);
    }

    @Test
    public void everyDrawerTargetAndHomeThemeOpens() throws Exception {
        Main4Activity home = openHome();
        // Each id passed to `navigateToFeaturedActivity` must start a screen that survives setup.
        int[] ids = {1, 2, 3, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 23, 24, 25, 26, 27, 28,
                30, 31, 32, 33, 34, 35, 41};
        for (int id : ids) {
            home.navigateToFeaturedActivity(id);
            open(nextStarted());
        }
        // Every home class from `Settings.getHomeClass`, themes 1 to 6, must open as well.
        for (int theme = 1; theme <= 6; theme++) open(new Intent(home, Settings.getHomeClass(theme)));
    }

    @SuppressWarnings("unchecked")
    private static void open(Intent intent) throws ClassNotFoundException {
        Activity screen = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent)
                .setup().get();
        assertFalse(intent.getComponent().getClassName(), screen.isFinishing());
    }
}

/*
 * Checks TrainingActivity and TrainingDetailsActivity against the signed-in test server. The first
 * test accepts the only pending training, sees it move to the history tab as accepted, and opens
 * its details and map. The second adds ten copies of that training to test paging: the first page,
 * a scroll that loads nothing while offline, the next page once online, a reload of the pending
 * tab, and a page that arrives while history shows. loadMore and showPending both wait for the
 * list's adapter to be replaced, because each load gives the list a new adapter.
 */
package telvoto.purplebureau_hr_system_android_frontend.training;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static telvoto.purplebureau_hr_system_android_frontend.TestSession.click;
import static telvoto.purplebureau_hr_system_android_frontend.TestSession.waitFor;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.SignedInTest;
import telvoto.purplebureau_hr_system_android_frontend.TestSession;
import telvoto.purplebureau_hr_system_android_frontend.activities.TrainingActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.TrainingDetailsActivity;
import telvoto.purplebureau_hr_system_android_frontend.custom.LoadMoreListView;

@RunWith(RobolectricTestRunner.class)
public class TrainingTest extends SignedInTest {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void pendingTrainingIsAcceptedMovesToHistoryAndOpensItsDetails() {
        TrainingActivity activity = Robolectric.setupActivity(TrainingActivity.class);
        ListView list = activity.findViewById(R.id.list_training);
        // The adapter is set only when the first answer arrives, so null means still loading.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        View pending = list.getAdapter().getView(0, null, list);
        assertEquals("Leadership Basics", text(pending, R.id.txt_training_title));

        click(pending.findViewById(R.id.btn_accept));
        // With nothing pending the no-data text shows, and the server stores answare 1 on the
        // first attendee.
        waitFor(() -> activity.findViewById(R.id.txt_no_data).getVisibility() == View.VISIBLE);
        assertEquals(1, server.store.get("trainings", 1).getAsJsonArray("training_attendees").get(0).getAsJsonObject().get("answare").getAsInt());
        click(activity.findViewById(R.id.btn_training_history));
        // History then lists two trainings, with the accepted one first and its accept button
        // gone.
        assertEquals(2, list.getAdapter().getCount());
        View accepted = list.getAdapter().getView(0, null, list);
        assertEquals("Accepted", text(accepted, R.id.txt_training_status));
        assertEquals(View.GONE, accepted.findViewById(R.id.btn_accept).getVisibility());

        click(accepted);
        TrainingDetailsActivity details = Robolectric.buildActivity(TrainingDetailsActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        View screen = details.getWindow().getDecorView();
        assertEquals("Leadership Basics", text(screen, R.id.txt_training_title));
        assertEquals("LB-101", text(screen, R.id.txt_training_code_value));
        assertEquals("From: 2026-12-20 To: 2026-12-22", text(screen, R.id.txt_training_date_value));
        assertEquals("Mona Said", text(screen, R.id.txt_training_instructor_value));
        click(details.findViewById(R.id.btn_training_location_drive_me));
        Intent map = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The map intent is a geo URI built from the location's coordinates and its URL-encoded
        // name.
        assertEquals("geo:30.0444,31.2357?q=30.0444%2C31.2357(Head%20Office%2C%20Hall%20A)&z=12", map.getData().toString());
    }

    /** Scrolls the list to its end, which asks for the next page, and waits for the answer. */
    private static void loadMore(LoadMoreListView list) {
        ListAdapter shown = list.getAdapter();
        // A first visible row of 0 with the visible count equal to the item count reports the last
        // row as on screen.
        list.onScroll(list, 0, shown.getCount(), shown.getCount());
        // Compares adapter references, so the wait ends only when a new adapter replaces the one
        // seen before the scroll.
        waitFor(() -> list.getAdapter() != shown);
    }

    /** Shows the pending tab and waits for the list it reloads. */
    private static void showPending(TrainingActivity activity, ListView list) {
        activity.findViewById(R.id.btn_training_list).performClick();
        ListAdapter pending = list.getAdapter();
        // The pending tab reloads into a new adapter, which this waits for.
        waitFor(() -> list.getAdapter() != pending);
    }

    @Test
    public void pagesLoadOnceOnlineAndEachTabKeepsItsItems() {
        List<JsonObject> copies = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            JsonObject copy = server.store.get("trainings", 1).deepCopy();
            // Removing the id lets the store give each copy a new one.
            copy.remove("id");
            copies.add(server.store.add("trainings", copy));
        }
        TrainingActivity activity = Robolectric.setupActivity(TrainingActivity.class);
        LoadMoreListView list = activity.findViewById(R.id.list_training);
        waitFor(() -> list.getAdapter() != null);
        // The first page shows 9 of the 11 pending trainings.
        assertEquals(9, list.getAdapter().getCount());
        // Scrolling down offline loads nothing; back online the second page comes.
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = manager.getActiveNetworkInfo();
        // With no active network this scroll requests nothing, so the wait in loadMore below is
        // met only by the online request.
        shadowOf(manager).setActiveNetworkInfo(null);
        list.onScroll(list, 0, 9, 9);
        shadowOf(manager).setActiveNetworkInfo(online);
        loadMore(list);
        // The second page adds the remaining 2, for 11.
        assertEquals(11, list.getAdapter().getCount());
        // Back on the pending tab the list reloads from its first page, repeating nothing.
        click(activity.findViewById(R.id.btn_training_history));
        showPending(activity, list);
        loadMore(list);
        // After the reload and another page the count is again 11, so no training is listed twice.
        assertEquals(11, list.getAdapter().getCount());

        // With nothing pending, a page that comes while history shows is listed there.
        for (JsonObject copy : copies) copy.getAsJsonArray("training_attendees").get(0).getAsJsonObject().addProperty("answare", 1);
        click(list.getAdapter().getView(0, null, list).findViewById(R.id.btn_accept));
        waitFor(() -> activity.findViewById(R.id.txt_no_data).getVisibility() == View.VISIBLE);
        click(activity.findViewById(R.id.btn_training_history));
        loadMore(list);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The page asked for on the history tab is added to the history list, which stays visible.
        assertEquals(12, list.getAdapter().getCount());
    }
}

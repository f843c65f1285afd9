/*
 * Checks the My HR screen as the signed-in employee. Categories load into a nested list, paging
 * moves to an empty second page, and tapping a request opens its details screen with the expected
 * title and status.
 */
package telvoto.purplebureau_hr_system_android_frontend.MyHR;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static telvoto.purplebureau_hr_system_android_frontend.TestSession.texts;
import static telvoto.purplebureau_hr_system_android_frontend.TestSession.waitFor;

import android.content.Intent;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.SignedInTest;
import telvoto.purplebureau_hr_system_android_frontend.activities.MyHR.ui.HrDetailsActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.MyHR.ui.MyHRActivity;
import telvoto.purplebureau_hr_system_android_frontend.ui.viewmodels.home6_view_models.MyHrViewModel;

public class MyHrTest extends SignedInTest {
    @Test
    public void categoriesWithMyRequestsPagedUntilEmptyThenDetails() {
        // setup() drives the activity through create, start and resume before anything is polled.
        MyHRActivity activity = Robolectric.buildActivity(MyHRActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.myHrRecyclerView);
        MyHrViewModel viewModel = new ViewModelProvider(activity).get(MyHrViewModel.class);
        // The first page fills the screen, so the next one is asked for at once; it is empty.
        waitFor(() -> texts(list, R.id.TV_category_name).toString().equals("[Letters, Insurance, Payroll]")
                && viewModel.getPage().getValue() == 2 && viewModel.getHrResponseMutableList().getValue().isEmpty());
        // Each category row holds its own RecyclerView of requests; child 0 is the first row that
        // texts() has just measured and laid out.
        RecyclerView letters = list.getChildAt(0).findViewById(R.id.RV_category_requests);
        assertEquals("[Salary certificate, Experience letter]", texts(letters, R.id.TV_request_title).toString());

        // The second request is clicked, and the intent this starts is fed to a fresh
        // HrDetailsActivity so its title and status can be read.
        letters.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        HrDetailsActivity details = Robolectric.buildActivity(HrDetailsActivity.class, next).setup().get();
        assertEquals("Experience letter", ((TextView) details.findViewById(R.id.TV_details_title)).getText().toString());
        assertEquals("Done", ((TextView) details.findViewById(R.id.TV_details_status)).getText().toString());
    }
}

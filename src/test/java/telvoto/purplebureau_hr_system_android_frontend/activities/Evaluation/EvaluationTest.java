/*
 * Drives the evaluation screens as the signed-in evaluator, then checks both what the server
 * stored and what the lists show. The first test walks the create flow from search to submit and
 * reads both the evaluator's list and the about-me list. The second shows that a suggestion picked
 * under one skill is dropped when the skill changes to one without suggestions.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.Evaluation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static telvoto.purplebureau_hr_system_android_frontend.TestSession.click;
import static telvoto.purplebureau_hr_system_android_frontend.TestSession.row;
import static telvoto.purplebureau_hr_system_android_frontend.TestSession.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.IntentKeys;
import telvoto.purplebureau_hr_system_android_frontend.SignedInTest;
import telvoto.purplebureau_hr_system_android_frontend.TestSession;

@RunWith(RobolectricTestRunner.class)
public class EvaluationTest extends SignedInTest {

    /**
     * Runs the list activity to resume with the for_me extra; the tests use false for evaluations
     * the user made and true for those about the user.
     */
    private static ActivityController<EvaluationListActivity> list(boolean forMe) {
        return Robolectric.buildActivity(EvaluationListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                EvaluationListActivity.class).putExtra(IntentKeys.for_me, forMe)).setup();
    }

    private static String rows(ListView list) {
        StringBuilder all = new StringBuilder();
        // Joins each item's toString() with a trailing newline; without an adapter the loop never
        // runs and an empty string comes back.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) all.append(list.getAdapter().getItem(i)).append('\n');
        return all.toString();
    }

    @Test
    public void evaluationIsMadeStepByStepAndListed() {
        ActivityController<EvaluationListActivity> mine = list(false);
        ListView made = mine.get().findViewById(R.id.list_evaluations);
        waitFor(() -> made.getAdapter() != null);
        // The evaluator starts with none made, so the adapter is set but empty.
        assertEquals(0, made.getAdapter().getCount());
        click(mine.get().findViewById(R.id.btn_add_evaluation));
        CreateEvalautionActivity create = Robolectric.buildActivity(CreateEvalautionActivity.class,
                shadowOf(mine.get()).getNextStartedActivity()).setup().get();
        RecyclerView employees = create.findViewById(R.id.RC_employees_list);
        waitFor(() -> employees.getAdapter() != null);
        ((EditText) create.findViewById(R.id.ET_employees_search)).setText("  OMAR ");
        // The search text is padded and upper-case, yet exactly one employee matches, so the
        // filter is expected to trim and ignore case.
        assertEquals(1, employees.getAdapter().getItemCount());
        // row() lays the list out first; without that no view holder exists for position 0 and the
        // click would hit null.
        click(row(employees, 0));
        Spinner skills = create.findViewById(R.id.SP_skills);
        waitFor(() -> skills.getAdapter() != null && skills.getVisibility() == View.VISIBLE);
        assertEquals("Omar Fathy", ((TextView) create.findViewById(R.id.TV_user_name)).getText().toString());
        // Back from step 2 returns to step 1, and the employee is picked again.
        create.onBackPressed();
        assertEquals(View.VISIBLE, create.findViewById(R.id.CD_search_employees).getVisibility());
        assertEquals(View.GONE, skills.getVisibility());
        click(row(employees, 0));
        waitFor(() -> skills.getVisibility() == View.VISIBLE);

        // The spinner's listener is invoked directly to select item 1; this is the skill the later
        // assertion expects to have two suggestions.
        skills.getOnItemSelectedListener().onItemSelected(skills, null, 1, 1);
        RatingBar rating = create.findViewById(R.id.RB_rating);
        assertEquals(View.VISIBLE, rating.getVisibility());
        rating.setRating(4);
        // The rating names come from the server; the label is read again until they are in.
        waitFor(() -> {
            // Re-firing the listener on every poll recomputes the status label, so it picks up the
            // rating names once they have loaded.
            rating.getOnRatingBarChangeListener().onRatingChanged(rating, 4, true);
            return "Good".equals(((TextView) create.findViewById(R.id.TV_rating_status)).getText().toString());
        });
        ViewPager suggestions = create.findViewById(R.id.VP_suggestions);
        assertEquals(2, suggestions.getAdapter().getCount());
        // Measuring the pager makes it create its page views; getChildAt(0) is null before that.
        suggestions.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        click(suggestions.getChildAt(0));
        ((EditText) create.findViewById(R.id.ET_add_comment)).setText("Clear updates");
        click(create.findViewById(R.id.Btn_submit));
        waitFor(create::isFinishing);
        assertEquals("Evaluation added successfully", ShadowToast.getTextOfLatestToast());

        List<JsonObject> stored = server.store.find("evaluations", e -> e.get("evaluator_id").getAsInt() == 1);
        assertEquals(1, stored.size());
        assertEquals("Omar Fathy", stored.get(0).get("employee_name").getAsString());
        // The four stars set above reach the server as 80, the same number the list later shows
        // with a percent sign.
        assertEquals(80, stored.get(0).get("rating").getAsInt());
        assertEquals("[\"Speak up in meetings\"]", stored.get(0).get("suggestions").toString());
        // A pause and resume makes the list reload, so the count can go from 0 to 1.
        mine.pause().resume();
        waitFor(() -> made.getAdapter().getCount() == 1);
        assertTrue(rows(made).startsWith("Omar Fathy - Communication: 80%\nClear updates"));

        // About me: the evaluation the evaluator kept stays hidden.
        ListView aboutMe = list(true).get().findViewById(R.id.list_evaluations);
        waitFor(() -> aboutMe.getAdapter() != null);
        // This row's comment text is not the one entered above, so it is an evaluation the server
        // already held, not the new one.
        assertEquals(1, aboutMe.getAdapter().getCount());
        assertTrue(rows(aboutMe).startsWith("Omar Fathy - Communication: 80%\nClear and helpful"));
    }

    @Test
    public void aSkillWithoutSuggestionsSendsNoneOfTheLastSkillsPicks() {
        // Built without an intent, so the create screen gets no extras from a list screen.
        CreateEvalautionActivity create = Robolectric.setupActivity(CreateEvalautionActivity.class);
        RecyclerView employees = create.findViewById(R.id.RC_employees_list);
        waitFor(() -> employees.getAdapter() != null);
        ((EditText) create.findViewById(R.id.ET_employees_search)).setText("omar");
        click(row(employees, 0));
        Spinner skills = create.findViewById(R.id.SP_skills);
        waitFor(() -> skills.getOnItemSelectedListener() != null);
        skills.getOnItemSelectedListener().onItemSelected(skills, null, 1, 1);
        ViewPager suggestions = create.findViewById(R.id.VP_suggestions);
        suggestions.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        click(suggestions.getChildAt(0));
        // The skill is switched to item 2 after a suggestion was picked under item 1; the stored
        // record must carry the second skill and an empty suggestion list.
        skills.getOnItemSelectedListener().onItemSelected(skills, null, 2, 2);
        click(create.findViewById(R.id.Btn_submit));
        waitFor(create::isFinishing);
        JsonObject stored = server.store.find("evaluations", e -> e.get("evaluator_id").getAsInt() == 1).get(0);
        assertEquals("Punctuality", stored.get("skill_name").getAsString());
        assertEquals("[]", stored.get("suggestions").toString());
    }
}

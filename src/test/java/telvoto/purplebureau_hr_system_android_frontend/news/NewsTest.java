/*
 * Checks that both home screens link their news to the news list and to an item's details.
 * `newsList` checks that the next started intent targets `NewNewsListActivity` and builds that
 * activity from it. Each screen is built from the intent recorded on the home's shadow, so each
 * read takes the next started screen in order.
 */
package telvoto.purplebureau_hr_system_android_frontend.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static telvoto.purplebureau_hr_system_android_frontend.TestSession.click;
import static telvoto.purplebureau_hr_system_android_frontend.TestSession.row;
import static telvoto.purplebureau_hr_system_android_frontend.TestSession.texts;
import static telvoto.purplebureau_hr_system_android_frontend.TestSession.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import telvoto.purplebureau_hr_system_android_frontend.MainActivities.Main4Activity.Main4Activity;
import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.SignedInTest;
import telvoto.purplebureau_hr_system_android_frontend.activities.news.ui.old.NewDetails;
import telvoto.purplebureau_hr_system_android_frontend.activities.news.ui.old.NewNewsListActivity;
import telvoto.purplebureau_hr_system_android_frontend.main6.Main6Activity;

/**
 * The home screens' news: "See more" opens the server's news list, an item opens its details.
 */
public class NewsTest extends SignedInTest {
    /**
     * The list's `toString` form of the three titles, compared against `texts(...).toString()`.
     */
    private static final String ALL = "[Year-end party video, Annual health check week, New branch opens in the city]";

    /** The news list that the home started, set up. */
    private static NewNewsListActivity newsList(Activity home) {
        // `getNextStartedActivity` removes the intent it returns, so the next call reads the
        // screen started after it.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(NewNewsListActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(NewNewsListActivity.class, started).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void homeSeeMoreListsTheNewsAndAnItemShowsItsDateAndBody() {
        Main4Activity home = Robolectric.buildActivity(Main4Activity.class).setup().get();
        waitFor(() -> home.findViewById(R.id.container_main_page).getVisibility() == View.VISIBLE);
        click(home.findViewById(R.id.txt_SeeMore));
        ListView all = newsList(home).findViewById(R.id.LV_news);
        // Rows of the plain `ListView` carry their titles in `android.R.id.text1`.
        waitFor(() -> texts(all, android.R.id.text1).toString().equals(ALL));
        // The first item's `main_news` view opens the details screen.
        row(home.findViewById(R.id.news_recyclerView), 0).findViewById(R.id.main_news).performClick();
        NewDetails details = Robolectric.buildActivity(NewDetails.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("Year-end party video", text(details, R.id.TV_details_title));
        assertEquals("Watch the highlights of our year-end party.", text(details, R.id.TV_details_body));
        // The date is shown as an abbreviated month, the day and the year.
        assertEquals("Dec 14, 2026", text(details, R.id.TV_details_date));
    }

    @Test
    public void theme6HomeShowsTheNewsBlockWhoseLinksOpenTheListAndAnItem() {
        Main6Activity home = Robolectric.buildActivity(Main6Activity.class).setup().get();
        RecyclerView block = home.findViewById(R.id.main6_news);
        waitFor(() -> texts(block, R.id.txt_news).toString().equals(ALL));
        // The first block row's see-more link opens the full list.
        click(block.getChildAt(0).findViewById(R.id.seeMoreText));
        ListView all = newsList(home).findViewById(R.id.LV_news);
        waitFor(() -> texts(all, android.R.id.text1).toString().equals(ALL));
        // The third block row's read-more link opens the details checked below.
        click(block.getChildAt(2).findViewById(R.id.txt_ReadMore));
        NewDetails details = Robolectric.buildActivity(NewDetails.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("Annual health check week", text(details, R.id.TV_details_title));
        assertEquals("Free health checks for all employees at the Head Office clinic.", text(details, R.id.TV_details_body));
    }
}

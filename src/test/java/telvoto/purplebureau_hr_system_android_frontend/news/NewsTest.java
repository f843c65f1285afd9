package telvoto.purplebureau_hr_system_android_frontend.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static telvoto.purplebureau_hr_system_android_frontend.TestSession.texts;
import static telvoto.purplebureau_hr_system_android_frontend.TestSession.waitFor;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.SignedInTest;
import telvoto.purplebureau_hr_system_android_frontend.activities.adapters.naos_home_adapters.NewsListAdapter;
import telvoto.purplebureau_hr_system_android_frontend.activities.news.ui.old.NewDetails;
import telvoto.purplebureau_hr_system_android_frontend.activities.news.ui.old.NewNewsListActivity;
import telvoto.purplebureau_hr_system_android_frontend.ui.viewmodels.NewsViewModel;

public class NewsTest extends SignedInTest {
    @Test
    public void newsBlockSeeMoreAndReadMore() {
        NewNewsListActivity activity = Robolectric.buildActivity(NewNewsListActivity.class).setup().get();
        ListView all = activity.findViewById(R.id.LV_news);
        waitFor(() -> texts(all, android.R.id.text1).toString().equals("[Year-end party video, Annual health check week, New branch opens in the city]"));

        RecyclerView block = new RecyclerView(activity);
        block.setLayoutManager(new LinearLayoutManager(activity));
        block.setAdapter(new NewsListAdapter(activity, new ArrayList<>(new ViewModelProvider(activity).get(NewsViewModel.class).getNewsMutableData().getValue())));
        assertEquals("[Year-end party video, Annual health check week, New branch opens in the city]", texts(block, R.id.txt_news).toString());
        block.getChildAt(0).findViewById(R.id.seeMoreText).performClick();
        assertEquals(NewNewsListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        block.getChildAt(2).findViewById(R.id.txt_ReadMore).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        NewDetails details = Robolectric.buildActivity(NewDetails.class, next).setup().get();
        assertEquals("Annual health check week", ((TextView) details.findViewById(R.id.TV_details_title)).getText().toString());
        assertEquals("Free health checks for all employees at the Head Office clinic.", ((TextView) details.findViewById(R.id.TV_details_body)).getText().toString());
    }
}

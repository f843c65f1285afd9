package telvoto.purplebureau_hr_system_android_frontend.activities.news.ui;

import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.base.PlainActivity;
import telvoto.purplebureau_hr_system_android_frontend.models.NewsInfoModel;

/**
 * A news item that its caller hands over whole ("newsObj"): its title and when it was posted.
 */
public class NewsDetailsActivity extends PlainActivity {

    @Override
    protected String title() {
        return Settings.getLocal(LabelKeys.news, "News");
    }

    @Override
    protected String describe() {
        NewsInfoModel news = (NewsInfoModel) getIntent().getSerializableExtra("newsObj");
        return news.getTitle() + "\n" + Settings.getLocal(LabelKeys.posted_on, "Posted on") + " " + news.getCreated_at();
    }
}

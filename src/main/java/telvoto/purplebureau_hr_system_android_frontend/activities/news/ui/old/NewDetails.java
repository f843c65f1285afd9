/*
 * Shows one NewsInfoModel read from the serializable extra "n". Its title, creation date and body
 * go to the base class's show, under the localized News title.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.news.ui.old;

import android.os.Bundle;

import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.base.DetailsActivity;
import telvoto.purplebureau_hr_system_android_frontend.models.NewsInfoModel;

/**
 * One piece of news, handed over in the "n" extra.
 */
public class NewDetails extends DetailsActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(Settings.getLocal(LabelKeys.news, "News"));
        // Requires a NewsInfoModel under "n"; the cast and the getters below assume it is there.
        NewsInfoModel news = (NewsInfoModel) getIntent().getSerializableExtra("n");
        show(news.getTitle(), null, news.getCreated_at(), news.getBody());
    }
}

package telvoto.purplebureau_hr_system_android_frontend.activities.news.ui.old;

import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;

import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.base.BSActivity;
import telvoto.purplebureau_hr_system_android_frontend.base.BaseViewModel;
import telvoto.purplebureau_hr_system_android_frontend.models.NewsInfoModel;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorCallBack;
import telvoto.purplebureau_hr_system_android_frontend.utils.UtilDate;

/**
 * One piece of news, handed over in the "n" extra.
 */
public class NewDetails extends BSActivity<BaseViewModel> {
    @BindView(R.id.TV_details_title)
    TextView title;
    @BindView(R.id.TV_details_date)
    TextView date;
    @BindView(R.id.TV_details_body)
    TextView body;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(Settings.getLocal(LabelKeys.news, "News"));
        NewsInfoModel news = (NewsInfoModel) getIntent().getSerializableExtra("n");
        title.setText(news.getTitle());
        date.setText(new UtilDate().getDateInDeviceFormat(news.getCreated_at()));
        body.setText(news.getBody());
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_details;
    }

    @Override
    public BaseViewModel getViewModel() {
        return null;
    }

    @Override
    public LifecycleOwner getCurrentOwner() {
        return this;
    }

    @Override
    public ErrorCallBack getErrorCallBack() {
        return null;
    }
}

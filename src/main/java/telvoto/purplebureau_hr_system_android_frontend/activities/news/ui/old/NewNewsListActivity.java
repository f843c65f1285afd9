/*
 * Observes the view model's news list and, on each update, rebuilds a two-line list of title and
 * device-formatted date. A tap starts NewDetails with the tapped item as the "n" extra. The base
 * class's error view retries with the same getNews call that starts the load.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.news.ui.old;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.base.BSActivity;
import telvoto.purplebureau_hr_system_android_frontend.data.repositories.news.NewsRepository;
import telvoto.purplebureau_hr_system_android_frontend.models.NewsInfoModel;
import telvoto.purplebureau_hr_system_android_frontend.ui.viewmodels.NewsViewModel;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorCallBack;
import telvoto.purplebureau_hr_system_android_frontend.utils.UtilDate;

/**
 * All the company's news, newest first; a tap opens the piece in NewDetails (extra "n").
 */
public class NewNewsListActivity extends BSActivity<NewsViewModel> {
    @BindView(R.id.LV_news)
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(Settings.getLocal(LabelKeys.news, "News"));
        // Each update builds a new adapter and click listener. The listener reads the list from
        // that same update, so tapped positions match the rows shown.
        viewModel.getNewsMutableData().observe(this, news -> {
            List<Map<String, String>> rows = new ArrayList<>();
            for (NewsInfoModel item : news) {
                // The keys "title" and "date" must match the from array below, which maps them to
                // text1 and text2 of simple_list_item_2.
                Map<String, String> row = new HashMap<>();
                row.put("title", item.getTitle());
                // Only the shown text is reformatted; the model keeps its raw created_at value.
                row.put("date", new UtilDate().getDateInDeviceFormat(item.getCreated_at()));
                rows.add(row);
            }
            listView.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                    new String[]{"title", "date"}, new int[]{android.R.id.text1, android.R.id.text2}));
            listView.setOnItemClickListener((parent, view, position, id) ->
                    startActivity(new Intent(this, NewDetails.class).putExtra("n", news.get(position))));
        });
        // The observer is registered before the load is started.
        viewModel.getNews();
    }

    @Override
    public NewsViewModel getViewModel() {
        // As in the other screens, the provider uses this newly built view model only when none is
        // stored yet.
        return new ViewModelProvider(this, createViewModelFactory(new NewsViewModel(new NewsRepository(),
                AndroidSchedulers.mainThread(), Schedulers.io()))).get(NewsViewModel.class);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_news_list;
    }

    @Override
    public LifecycleOwner getCurrentOwner() {
        return this;
    }

    @Override
    public ErrorCallBack getErrorCallBack() {
        // A retry after an error reloads the whole news list.
        return viewModel::getNews;
    }
}

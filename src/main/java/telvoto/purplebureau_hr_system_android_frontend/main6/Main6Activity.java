/*
 * Sets up one home-screen layout inside the drawer from DrawerActivity and fills its news list. A
 * NewsViewModel is built through the factory with a NewsRepository, the main-thread scheduler and
 * the IO scheduler. Each news list the view model delivers is copied into a new NewsListAdapter
 * that replaces the previous one, after which the first fetch is started.
 */
package telvoto.purplebureau_hr_system_android_frontend.main6;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.activities.adapters.naos_home_adapters.NewsListAdapter;
import telvoto.purplebureau_hr_system_android_frontend.base.DrawerActivity;
import telvoto.purplebureau_hr_system_android_frontend.data.repositories.news.NewsRepository;
import telvoto.purplebureau_hr_system_android_frontend.ui.viewmodels.NewsViewModel;

/**
 * Home screen theme 6: the shared drawer around the company's news block, whose "See more" and
 * "Read more" open the news list and the news item.
 */
public class Main6Activity extends DrawerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main6);
        RecyclerView newsList = findViewById(R.id.main6_news);
        // A RecyclerView lays out no rows without a layout manager.
        newsList.setLayoutManager(new LinearLayoutManager(this));
        NewsViewModel news = new ViewModelProvider(this, createViewModelFactory(new NewsViewModel(new NewsRepository(),
                AndroidSchedulers.mainThread(), Schedulers.io()))).get(NewsViewModel.class);
        // Each delivery builds a new adapter over its own copy of the items, instead of updating
        // the old adapter.
        news.getNewsMutableData().observe(this, items -> newsList.setAdapter(new NewsListAdapter(this, new ArrayList<>(items))));
        // Started after the observer is registered, so its result goes to this screen's list.
        news.getNews();
    }
}

/*
 * Fetches news once per getNews call on io, publishes the list on main, and brackets the request
 * with the base loading start and finish.
 */
package telvoto.purplebureau_hr_system_android_frontend.ui.viewmodels;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

import io.reactivex.Scheduler;
import telvoto.purplebureau_hr_system_android_frontend.base.BaseViewModel;
import telvoto.purplebureau_hr_system_android_frontend.data.repositories.news.NewsRepository;
import telvoto.purplebureau_hr_system_android_frontend.models.NewsInfoModel;

/**
 * The company's news.
 */
public class NewsViewModel extends BaseViewModel {
    private final NewsRepository repository;
    private final Scheduler main;
    private final Scheduler io;
    /**
     * Holds the data list of the latest successful reply, replaced whole each time.
     */
    private final MutableLiveData<List<NewsInfoModel>> news = new MutableLiveData<>();

    public NewsViewModel(NewsRepository repository, Scheduler main, Scheduler io) {
        this.repository = repository;
        this.main = main;
        this.io = io;
    }

    public void getNews() {
        onRetrieveDataStart();
        compositeDisposable.add(repository.getNews().subscribeOn(io).observeOn(main)
                .doFinally(this::onRetrieveDataFinish)
                .subscribe(response -> news.setValue(response.getData()), e -> { }));
    }

    public MutableLiveData<List<NewsInfoModel>> getNewsMutableData() {
        return news;
    }
}

/*
 * Loads one page of HR categories from the injected repository, running the call on the io
 * scheduler passed in and delivering on the main one. The page number is its own LiveData starting
 * at 1, and it is read when the call is made.
 */
package telvoto.purplebureau_hr_system_android_frontend.ui.viewmodels.home6_view_models;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

import io.reactivex.Scheduler;
import telvoto.purplebureau_hr_system_android_frontend.base.BaseViewModel;
import telvoto.purplebureau_hr_system_android_frontend.data.repositories.my_hr.MyHrRepository;
import telvoto.purplebureau_hr_system_android_frontend.models.MyHR.HrCategory;

/**
 * My HR: the page held in getPage() (from 1) of HR categories with the employee's requests.
 */
public class MyHrViewModel extends BaseViewModel {
    private final MyHrRepository repository;
    private final Scheduler main;
    private final Scheduler io;
    private final MutableLiveData<List<HrCategory>> hrResponseMutableList = new MutableLiveData<>();
    private final MutableLiveData<Integer> page = new MutableLiveData<>(1);

    public MyHrViewModel(MyHrRepository repository, Scheduler main, Scheduler io) {
        this.repository = repository;
        this.main = main;
        this.io = io;
    }

    public void getHrCategoriesAndRequests() {
        // Callers set page before calling. On failure only onRetrieveDataFinish runs and the list
        // keeps its last value; on success only the list is set.
        compositeDisposable.add(repository.getHrCategoriesAndRequests(page.getValue())
                .subscribeOn(io).observeOn(main)
                .subscribe(response -> hrResponseMutableList.setValue(response.getData()), e -> onRetrieveDataFinish()));
    }

    public MutableLiveData<List<HrCategory>> getHrResponseMutableList() {
        return hrResponseMutableList;
    }

    public MutableLiveData<Integer> getPage() {
        return page;
    }
}

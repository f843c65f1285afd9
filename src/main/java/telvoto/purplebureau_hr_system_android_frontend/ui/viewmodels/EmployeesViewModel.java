/*
 * getEmployees stores the filter and resets the page counter, then getMoreEmployees fetches the
 * next page on io and publishes it on main, replacing the LiveData value each time. Callers read
 * isPageLoading and isLastPage to decide whether to ask for another page.
 */
package telvoto.purplebureau_hr_system_android_frontend.ui.viewmodels;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.Scheduler;
import telvoto.purplebureau_hr_system_android_frontend.base.BaseViewModel;
import telvoto.purplebureau_hr_system_android_frontend.data.repositories.EmployeesRepository;
import telvoto.purplebureau_hr_system_android_frontend.models.employees.listing.EmployeesListingResponse;

/**
 * The employees directory page after page: all employees or the subordinates, optionally only
 * those whose name holds the search text; an empty page is the last.
 */
public class EmployeesViewModel extends BaseViewModel {
    private final EmployeesRepository repository;
    private final Scheduler main;
    private final Scheduler io;
    private final MutableLiveData<EmployeesListingResponse> employeesResponse = new MutableLiveData<>();
    /** The query of getEmployeesListNew: subordinates only, from the first page. */
    public final MutableLiveData<Boolean> isSub = new MutableLiveData<>(false);
    public final MutableLiveData<Integer> page = new MutableLiveData<>(1);
    /**
     * Number of the last page asked for; 0 before the first request.
     */
    private int loadedPage;
    private boolean subordinates, pageLoading, lastPage;
    private String search;

    public EmployeesViewModel(EmployeesRepository repository, Scheduler main, Scheduler io) {
        this.repository = repository;
        this.main = main;
        this.io = io;
    }

    /** The first page; search null lists everyone. */
    public void getEmployees(boolean subordinates, String search) {
        this.subordinates = subordinates;
        this.search = search;
        loadedPage = 0;
        lastPage = false;
        getMoreEmployees();
    }

    public void getMoreEmployees() {
        pageLoading = true;
        onRetrieveDataStart();
        // Pre-increment: after a reset loadedPage is 0, so the first request asks for page 1 and
        // the next for page 2.
        compositeDisposable.add(repository.getEmployees(++loadedPage, subordinates, search)
                .subscribeOn(io).observeOn(main)
                .doFinally(this::onRetrieveDataFinish)
                .subscribe(response -> {
                    pageLoading = false;
                    // Only an empty data list marks the end; a page shorter than usual does not.
                    lastPage = response.getData().isEmpty();
                    employeesResponse.setValue(response);
                }, e -> {
                    // Rolls the counter back so the next call retries the same page: if page 3
                    // fails, loadedPage returns to 2 and the next request is page 3 again.
                    loadedPage--;
                    pageLoading = false;
                }));
    }

    public boolean isPageLoading() {
        return pageLoading;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void getEmployeesListNew(String search) {
        // A null isSub counts as false.
        getEmployees(Boolean.TRUE.equals(isSub.getValue()), search);
    }

    public MutableLiveData<EmployeesListingResponse> getEmployeesResponse() {
        return employeesResponse;
    }
}

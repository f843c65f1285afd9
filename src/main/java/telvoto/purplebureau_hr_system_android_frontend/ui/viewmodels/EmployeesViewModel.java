package telvoto.purplebureau_hr_system_android_frontend.ui.viewmodels;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.Scheduler;
import telvoto.purplebureau_hr_system_android_frontend.base.BaseViewModel;
import telvoto.purplebureau_hr_system_android_frontend.data.repositories.employees.EmployeesRepository;
import telvoto.purplebureau_hr_system_android_frontend.models.employees.listing.EmployeesListingResponse;

/**
 * Pages of the employees directory.
 */
public class EmployeesViewModel extends BaseViewModel {
    private final EmployeesRepository repository;
    private final Scheduler main;
    private final Scheduler io;
    private final MutableLiveData<EmployeesListingResponse> employeesResponse = new MutableLiveData<>();

    public EmployeesViewModel(EmployeesRepository repository, Scheduler main, Scheduler io) {
        this.repository = repository;
        this.main = main;
        this.io = io;
    }

    public void getEmployees(int page, boolean subordinates, String search) {
        onRetrieveDataStart();
        compositeDisposable.add(repository.getEmployees(page, subordinates, search)
                .subscribeOn(io).observeOn(main)
                .doFinally(this::onRetrieveDataFinish)
                .subscribe(employeesResponse::setValue, e -> { }));
    }

    public MutableLiveData<EmployeesListingResponse> getEmployeesResponse() {
        return employeesResponse;
    }
}

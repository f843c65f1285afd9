/*
 * Fetches one page of the employee's requests per call and publishes either the page or the error
 * into public LiveData.
 */
package telvoto.purplebureau_hr_system_android_frontend.ui.viewmodels;

import androidx.lifecycle.MutableLiveData;

import telvoto.purplebureau_hr_system_android_frontend.base.BaseViewModel;
import telvoto.purplebureau_hr_system_android_frontend.data.repositories.requests.RequestsRepository;
import telvoto.purplebureau_hr_system_android_frontend.models.VacationExtra;

/**
 * The employee's own requests, page by page.
 */
public class RequestsViewModel extends BaseViewModel {
    public final MutableLiveData<VacationExtra> myRequestsMutableLiveData = new MutableLiveData<>();
    public final MutableLiveData<Throwable> errorMutableLiveData = new MutableLiveData<>();
    private final RequestsRepository repository;

    public RequestsViewModel(RequestsRepository repository) {
        this.repository = repository;
    }

    public void getMyRequests(int page) {
        onRetrieveDataStart();
        // There is no scheduler switch here, and setValue needs the main thread, so the
        // repository's getMyRequests must emit there. Each page replaces the previous value, so an
        // observer showing a growing list must append each page itself.
        compositeDisposable.add(repository.getMyRequests(page).doFinally(this::onRetrieveDataFinish)
                .subscribe(myRequestsMutableLiveData::setValue, errorMutableLiveData::setValue));
    }
}

package telvoto.purplebureau_hr_system_android_frontend.base;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the app's view models: a loading flag the screens show, and the requests in flight,
 * which end with the view model.
 */
public class BaseViewModel extends ViewModel {
    protected final CompositeDisposable compositeDisposable = new CompositeDisposable();
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public void onRetrieveDataStart() {
        loading.setValue(true);
    }

    public void onRetrieveDataFinish() {
        loading.setValue(false);
    }

    @Override
    protected void onCleared() {
        compositeDisposable.clear();
        super.onCleared();
    }
}

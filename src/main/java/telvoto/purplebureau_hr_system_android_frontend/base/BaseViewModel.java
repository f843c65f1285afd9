package telvoto.purplebureau_hr_system_android_frontend.base;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the app's view models: a loading flag the screens show, and the requests in flight,
 * which end with the view model.
 */
public class BaseViewModel extends ViewModel {
    protected final CompositeDisposable compositeDisposable = new CompositeDisposable();
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    /** The page a paged list asks for next; pages count from 1. */
    private final MutableLiveData<Integer> page = new MutableLiveData<>(1);
    /** A failed load that the screen shows with its own retry (BSActivity.getErrorCallBack). */
    private final MutableLiveData<Throwable> baseError = new MutableLiveData<>();

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public MutableLiveData<Integer> getPage() {
        return page;
    }

    public MutableLiveData<Throwable> getBaseError() {
        return baseError;
    }

    /** Runs the call on io and answers on the main thread, with the loading flag on meanwhile. */
    protected <R> void request(Observable<R> call, Consumer<R> done, Consumer<Throwable> failed) {
        request(call, Schedulers.io(), AndroidSchedulers.mainThread(), done, failed);
    }

    protected <R> void request(Observable<R> call, Scheduler io, Scheduler main, Consumer<R> done, Consumer<Throwable> failed) {
        onRetrieveDataStart();
        compositeDisposable.add(call.subscribeOn(io).observeOn(main).doFinally(this::onRetrieveDataFinish)
                .subscribe(done, failed));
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

package telvoto.purplebureau_hr_system_android_frontend.CRM;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * A CRM form's requests, living in the screen's CompositeDisposable. A save shows the loading
 * overlay while it runs; a refused one is told to the form with the server's message.
 */
public class CrmFormPresenter<V extends CrmFormView> extends CrmPresenter<V> {
    protected final CompositeDisposable compositeDisposable;

    public CrmFormPresenter(Context context, CompositeDisposable compositeDisposable, V view) {
        super(context, view);
        this.compositeDisposable = compositeDisposable;
    }

    /** nullOnFailure: a refused save is also answered with null. */
    protected <T> void save(Observable<T> request, Consumer<T> answer, boolean nullOnFailure) {
        compositeDisposable.add(request(request).doOnSubscribe(view::showLoadingAnimation)
                .doFinally(view::hideLoadingAnimation)
                .subscribe(answer, e -> {
                    view.onError(e);
                    view.showErrorMessage(message(e));
                    if (nullOnFailure) answer.accept(null);
                }));
    }
}

package telvoto.purplebureau_hr_system_android_frontend.CRM.addNewClient;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import telvoto.purplebureau_hr_system_android_frontend.CRM.CrmPresenter;
import telvoto.purplebureau_hr_system_android_frontend.models.CRM.newAPIsCRM.RequestAddClientModel;
import telvoto.purplebureau_hr_system_android_frontend.models.CRM.newAPIsCRM.ResponseAddClientModel;

/**
 * The client form's requests: pages of cities, the client to edit, adding and changing a client.
 * The requests live in the screen's CompositeDisposable.
 */
public class AddClientPresenter extends CrmPresenter {
    private final CompositeDisposable compositeDisposable;
    private final AddClientView view;

    public AddClientPresenter(Context context, CompositeDisposable compositeDisposable, AddClientView view) {
        super(context);
        this.compositeDisposable = compositeDisposable;
        this.view = view;
    }

    public void getCities(Context context, String page) {
        compositeDisposable.add(load(api.getCities(page), view::onCitiesLoaded));
    }

    public void getClientsByID(Context context, String id) {
        compositeDisposable.add(load(api.getClient(id), view::onClientsByIDLoaded));
    }

    public void postAddClient(Context context, RequestAddClientModel model) {
        save(api.addClient(model), view::onAddNewClient);
    }

    public void postEditClient(Context context, RequestAddClientModel model, int id) {
        save(api.editClient(id, model), view::onEditClient);
    }

    /** Shows the server's refusal and answers null. */
    private void save(Observable<ResponseAddClientModel> request, Consumer<ResponseAddClientModel> answer) {
        compositeDisposable.add(request(request).doOnSubscribe(view::showLoadingAnimation)
                .doFinally(view::hideLoadingAnimation)
                .subscribe(answer, e -> {
                    view.showErrorMessage(message(e));
                    answer.accept(null);
                }));
    }
}

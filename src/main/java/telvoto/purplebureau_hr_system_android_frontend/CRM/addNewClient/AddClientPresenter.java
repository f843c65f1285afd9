/*
 * Runs the client form's server calls. Lookups (cities, the client being edited) go through load,
 * and their disposables join the screen's CompositeDisposable, so clearing it cancels them. Adds
 * and edits go through save, which also shows the loading overlay.
 */
package telvoto.purplebureau_hr_system_android_frontend.CRM.addNewClient;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import telvoto.purplebureau_hr_system_android_frontend.CRM.CrmFormPresenter;
import telvoto.purplebureau_hr_system_android_frontend.models.CRM.newAPIsCRM.RequestAddClientModel;

/**
 * The client form's requests: pages of cities, the client to edit, adding and changing a client
 * (a refused save answers null).
 */
public class AddClientPresenter extends CrmFormPresenter<AddClientView> {
    public AddClientPresenter(Context context, CompositeDisposable compositeDisposable, AddClientView view) {
        super(context, compositeDisposable, view);
    }

    public void getCities(Context context, String page) {
        compositeDisposable.add(load(api.getCities(page), view::onCitiesLoaded));
    }

    public void getClientsByID(Context context, String id) {
        compositeDisposable.add(load(api.getClient(id), view::onClientsByIDLoaded));
    }

    /**
     * Passing true makes save call onAddNewClient with null after showing the error, so the form
     * can tell a failed add by the null.
     */
    public void postAddClient(Context context, RequestAddClientModel model) {
        save(api.addClient(model), view::onAddNewClient, true);
    }

    public void postEditClient(Context context, RequestAddClientModel model, int id) {
        save(api.editClient(id, model), view::onEditClient, true);
    }
}

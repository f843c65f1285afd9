/*
 * Asks the server for one page of clients that match a search text, and passes that page to the
 * screen's onClientsListLoaded on the main thread.
 */
package telvoto.purplebureau_hr_system_android_frontend.CRM;

import android.content.Context;

/**
 * Loads pages of the CRM's clients.
 */
public class GetClientListPresenter extends CrmPresenter<GetClientListPresenterInterface> {
    public GetClientListPresenter(Context context, GetClientListPresenterInterface view) {
        super(context, view);
    }

    public void getClientList(String page, String query) {
        load(api.getClients(page, query), view::onClientsListLoaded);
    }
}

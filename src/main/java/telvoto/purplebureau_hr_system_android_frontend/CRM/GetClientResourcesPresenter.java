/*
 * Requests one page of client sources filtered by a search text. The answer reaches the screen's
 * onClientResourcesLoaded on the main thread, and a failure shows a short toast.
 */
package telvoto.purplebureau_hr_system_android_frontend.CRM;

import android.content.Context;

/**
 * Loads pages of the CRM's client sources.
 */
public class GetClientResourcesPresenter extends CrmPresenter<GetClientResourcesInterface> {
    public GetClientResourcesPresenter(Context context, GetClientResourcesInterface view) {
        super(context, view);
    }

    public void getClientResources(String page, String query) {
        load(api.getClientSources(page, query), view::onClientResourcesLoaded);
    }
}

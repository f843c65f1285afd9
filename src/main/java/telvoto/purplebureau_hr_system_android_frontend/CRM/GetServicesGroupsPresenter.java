/*
 * Pages through products/services groups, or through the products/services of one group, and hands
 * each page to the screen on the main thread.
 */
package telvoto.purplebureau_hr_system_android_frontend.CRM;

import android.content.Context;

/**
 * Loads pages of the products/services groups, and of the products/services of one group.
 */
public class GetServicesGroupsPresenter extends CrmPresenter<GetServicesGroupsInterface> {
    public GetServicesGroupsPresenter(Context context, GetServicesGroupsInterface view) {
        super(context, view);
    }

    public void getServicesGroups(String page, String query) {
        load(api.getServicesGroups(page, query), view::onServicesGroupsLoaded);
    }

    /**
     * The group id picks which group's entries are paged. The answer goes to onServicesByIDLoaded,
     * not to the groups callback, so the screen can tell the two lists apart.
     */
    public void getServicesByID(String groupId, String page, String query) {
        load(api.getServices(groupId, page, query), view::onServicesByIDLoaded);
    }
}

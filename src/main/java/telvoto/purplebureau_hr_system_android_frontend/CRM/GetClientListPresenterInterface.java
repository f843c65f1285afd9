package telvoto.purplebureau_hr_system_android_frontend.CRM;

import telvoto.purplebureau_hr_system_android_frontend.models.CRM.newAPIsCRM.ClientsResponseModel;

/**
 * Told a loaded page of clients.
 */
public interface GetClientListPresenterInterface {
    void onClientsListLoaded(ClientsResponseModel clientsResponseModel);
}

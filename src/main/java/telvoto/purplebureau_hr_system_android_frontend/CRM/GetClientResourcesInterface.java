package telvoto.purplebureau_hr_system_android_frontend.CRM;

import telvoto.purplebureau_hr_system_android_frontend.models.CRM.newAPIsCRM.ClientSourcesResponseModel;

/**
 * Told a loaded page of client sources.
 */
public interface GetClientResourcesInterface {
    void onClientResourcesLoaded(ClientSourcesResponseModel clientSourcesResponseModel);
}

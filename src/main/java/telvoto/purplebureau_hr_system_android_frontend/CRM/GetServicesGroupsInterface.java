package telvoto.purplebureau_hr_system_android_frontend.CRM;

import telvoto.purplebureau_hr_system_android_frontend.models.CRM.newAPIsCRM.ServicesGroupsResponseModel;

/**
 * Told a loaded page of products/services groups, or of one group's products/services.
 */
public interface GetServicesGroupsInterface {
    void onServicesGroupsLoaded(ServicesGroupsResponseModel servicesGroupsResponseModel);

    void onServicesByIDLoaded(ServicesGroupsResponseModel servicesGroupsResponseModel);
}

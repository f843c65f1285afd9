package telvoto.purplebureau_hr_system_android_frontend.CRM.addNewClient;

import telvoto.purplebureau_hr_system_android_frontend.CRM.CrmFormView;
import telvoto.purplebureau_hr_system_android_frontend.models.CRM.newAPIsCRM.CityResponse;
import telvoto.purplebureau_hr_system_android_frontend.models.CRM.newAPIsCRM.GetClientByIDModel;
import telvoto.purplebureau_hr_system_android_frontend.models.CRM.newAPIsCRM.ResponseAddClientModel;

/**
 * The client form as its presenter sees it; a null add or edit answer means the save failed.
 */
public interface AddClientView extends CrmFormView {
    void onCitiesLoaded(CityResponse cityResponse);

    void onClientsByIDLoaded(GetClientByIDModel clientByIDModel);

    void onAddNewClient(ResponseAddClientModel responseAddClientModel);

    void onEditClient(ResponseAddClientModel responseEditClientModel);
}

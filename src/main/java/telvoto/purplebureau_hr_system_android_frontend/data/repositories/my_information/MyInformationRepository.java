package telvoto.purplebureau_hr_system_android_frontend.data.repositories.my_information;

import telvoto.purplebureau_hr_system_android_frontend.data.network.ApiClient;
import telvoto.purplebureau_hr_system_android_frontend.data.network.MyInformationApi;
import telvoto.purplebureau_hr_system_android_frontend.fcm.AppController;

/**
 * Reaches the employee's information, attendance and profile on the company's server.
 */
public class MyInformationRepository {

    public MyInformationApi api() {
        return ApiClient.create(AppController.context, MyInformationApi.class);
    }
}

/*
 * Fetches one page of employees, optionally only subordinates and filtered by name, through an
 * EmployeesApi client created from the app-wide context.
 */
package telvoto.purplebureau_hr_system_android_frontend.data.repositories;

import io.reactivex.Observable;
import telvoto.purplebureau_hr_system_android_frontend.data.network.ApiClient;
import telvoto.purplebureau_hr_system_android_frontend.data.network.EmployeesApi;
import telvoto.purplebureau_hr_system_android_frontend.fcm.AppController;
import telvoto.purplebureau_hr_system_android_frontend.models.employees.listing.EmployeesListingResponse;

public class EmployeesRepository {
    /** search null: no name filter. */
    public Observable<EmployeesListingResponse> getEmployees(int page, boolean subordinates, String search) {
        // Adds no subscribeOn or observeOn, leaving the choice of threads to the subscriber.
        return ApiClient.create(AppController.context, EmployeesApi.class).getEmployees(page, subordinates, search);
    }
}

package telvoto.purplebureau_hr_system_android_frontend.data.network;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;
import telvoto.purplebureau_hr_system_android_frontend.models.employees.listing.EmployeesListingResponse;

/**
 * The employees directory: all employees or the signed-in employee's subordinates, a page at a
 * time, optionally only those whose name holds the search text.
 */
public interface EmployeesApi {
    @GET("api/employees")
    Observable<EmployeesListingResponse> getEmployees(@Query("page") int page, @Query("subordinates") boolean subordinates,
                                                      @Query("q") String search);
}

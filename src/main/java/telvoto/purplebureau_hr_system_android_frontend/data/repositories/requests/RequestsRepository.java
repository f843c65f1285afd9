/*
 * Wraps RequestsApi for the employee's and the manager's request screens. getMyRequests and decide
 * return Observables that subscribe on the io scheduler and deliver on the main scheduler, both
 * given to the constructor. getManagerRequests instead blocks the calling thread and returns the
 * page or throws.
 */
package telvoto.purplebureau_hr_system_android_frontend.data.repositories.requests;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import retrofit2.Response;
import telvoto.purplebureau_hr_system_android_frontend.data.network.ApiClient;
import telvoto.purplebureau_hr_system_android_frontend.data.network.RequestsApi;
import telvoto.purplebureau_hr_system_android_frontend.fcm.AppController;
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.data.models.vacation_requests.VacationRequestsPage;
import telvoto.purplebureau_hr_system_android_frontend.models.VacationExtra;
import telvoto.purplebureau_hr_system_android_frontend.models.VacationRequestResponse;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ServerException;

/**
 * The employee's requests and the manager's decisions on subordinates' requests, on the company's
 * server.
 */
public class RequestsRepository {
    /**
     * Schedulers come from the constructor, so callers decide which threads deliver results and
     * which perform the requests.
     */
    private final Scheduler main;
    private final Scheduler io;

    public RequestsRepository(Scheduler main, Scheduler io) {
        this.main = main;
        this.io = io;
    }

    private RequestsApi api() {
        return ApiClient.create(AppController.context, RequestsApi.class);
    }

    /**
     * subscribeOn(io) moves the subscription and the request off the caller's thread;
     * observeOn(main) delivers the result on main.
     */
    public Observable<VacationExtra> getMyRequests(int page) {
        return api().getMyRequests(page).subscribeOn(io).observeOn(main);
    }

    /** One page of the subordinates' "pending" or "history" requests, read on the calling thread. */
    public VacationRequestsPage getManagerRequests(String state, int page) throws IOException, ServerException {
        // execute() blocks until the answer arrives; on Android it must not run on the main
        // thread, or the platform refuses network access there.
        Response<VacationRequestsPage> response = api().getManagerRequests(state, page).execute();
        // Any non-2xx status becomes a ServerException carrying the code, e.g. 403; network
        // failures surface as IOException from execute.
        if (!response.isSuccessful()) throw new ServerException(response.code());
        // For a 204 or 205 answer Retrofit gives a null body, so the caller can receive null.
        return response.body();
    }

    /** action: 1 approve, 2 reject. */
    public Observable<VacationRequestResponse> decide(int id, int action) {
        // Same threading as getMyRequests: the request runs on io and the result arrives on main.
        return api().decide(id, action).subscribeOn(io).observeOn(main);
    }
}

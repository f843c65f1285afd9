package telvoto.purplebureau_hr_system_android_frontend.activities.dataloaders;

import telvoto.purplebureau_hr_system_android_frontend.activities.CreateRequestsActivity;
import telvoto.purplebureau_hr_system_android_frontend.data.network.ApiClient;
import telvoto.purplebureau_hr_system_android_frontend.data.network.RequestsApi;

/**
 * Hands the request screen the call for the company's request types on the server at url.
 */
public class RequestsDefinitionsDataLoader {
    private final CreateRequestsActivity activity;
    private final String url;

    public RequestsDefinitionsDataLoader(CreateRequestsActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    public void execute() {
        activity.onFinishDataLoading(ApiClient.create(url, RequestsApi.class).getRequestsDefinitions());
    }
}

package telvoto.purplebureau_hr_system_android_frontend.models.visits;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer about one visit: the employee's open visit (none when data is null), or the
 * visit just started, ended or changed.
 */
public class OpenVisitResponse {
    @SerializedName("data")
    private OpenVisitDataResponse openVisitDataResponse;

    public OpenVisitDataResponse getOpenVisitDataResponse() {
        return openVisitDataResponse;
    }
}

/*
 * Gson model of one page of visits: the JSON data array becomes a list of OpenVisitDataResponse,
 * one per visit.
 */
package telvoto.purplebureau_hr_system_android_frontend.models.visits;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A page of the employee's ended or planned visits.
 */
public class VisitsHistoryResponse {
    @SerializedName("data")
    private ArrayList<OpenVisitDataResponse> visitsHistoryData;

    /**
     * Builds a page from a list already in hand, without going through Gson.
     */
    public VisitsHistoryResponse(ArrayList<OpenVisitDataResponse> visitsHistoryData) {
        this.visitsHistoryData = visitsHistoryData;
    }

    public ArrayList<OpenVisitDataResponse> getVisitsHistoryData() {
        return visitsHistoryData;
    }
}

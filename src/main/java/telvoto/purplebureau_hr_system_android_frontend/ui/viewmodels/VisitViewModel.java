package telvoto.purplebureau_hr_system_android_frontend.ui.viewmodels;

import android.util.Pair;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

import telvoto.purplebureau_hr_system_android_frontend.base.BaseViewModel;
import telvoto.purplebureau_hr_system_android_frontend.data.repositories.visits.VisitRepository;
import telvoto.purplebureau_hr_system_android_frontend.models.visits.OpenVisitDataResponse;
import telvoto.purplebureau_hr_system_android_frontend.models.visits.OpenVisitResponse;
import telvoto.purplebureau_hr_system_android_frontend.models.visits.VisitRequest;
import telvoto.purplebureau_hr_system_android_frontend.models.visits.VisitsHistoryResponse;

/**
 * The visits screens' state, shared by the visits home and its tabs: which tab shows, the open
 * visit, the pages of ended and planned visits, and starting, ending, changing and deleting a
 * visit.
 */
public class VisitViewModel extends BaseViewModel {
    private final VisitRepository repository = new VisitRepository();
    // The first tab shows first, so its flag starts set.
    private final MutableLiveData<Boolean> tabOne = new MutableLiveData<>(true);
    private final MutableLiveData<Boolean> tabTwo = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> tabThree = new MutableLiveData<>(false);
    private final MutableLiveData<OpenVisitResponse> openVisitResponseMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<VisitsHistoryResponse> visitsHistoryResponseMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<VisitsHistoryResponse> plannedVisitsHistoryResponseMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<OpenVisitResponse> endVisitResponseMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<OpenVisitResponse> visitChangedMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<Pair<Long, Boolean>> deleteMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<Pair<Throwable, Long>> deleteErrorMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<Pair<Throwable, VisitRequest>> endErrorMutableLiveData = new MutableLiveData<>();
    private ArrayList<OpenVisitDataResponse> history;
    private ArrayList<OpenVisitDataResponse> planned;

    public MutableLiveData<Boolean> getTabOne() {
        return tabOne;
    }

    public MutableLiveData<Boolean> getTabTwo() {
        return tabTwo;
    }

    public MutableLiveData<Boolean> getTabThree() {
        return tabThree;
    }

    public MutableLiveData<OpenVisitResponse> getOpenVisitResponseMutableLiveData() {
        return openVisitResponseMutableLiveData;
    }

    public MutableLiveData<VisitsHistoryResponse> getVisitsHistoryResponseMutableLiveData() {
        return visitsHistoryResponseMutableLiveData;
    }

    public MutableLiveData<VisitsHistoryResponse> getPlannedVisitsHistoryResponseMutableLiveData() {
        return plannedVisitsHistoryResponseMutableLiveData;
    }

    /** The visit just started (a new one or a planned one). */
    public MutableLiveData<OpenVisitResponse> getEndVisitResponseMutableLiveData() {
        return endVisitResponseMutableLiveData;
    }

    /** The visit just ended or changed. */
    public MutableLiveData<OpenVisitResponse> getVisitChangedMutableLiveData() {
        return visitChangedMutableLiveData;
    }

    public MutableLiveData<Pair<Long, Boolean>> getDeleteMutableLiveData() {
        return deleteMutableLiveData;
    }

    public MutableLiveData<Pair<Throwable, Long>> getDeleteErrorMutableLiveData() {
        return deleteErrorMutableLiveData;
    }

    public MutableLiveData<Pair<Throwable, VisitRequest>> getEndErrorMutableLiveData() {
        return endErrorMutableLiveData;
    }

    public void getOpenVisit(String employeeId) {
        request(repository.api().getOpenVisit(employeeId), openVisitResponseMutableLiveData::setValue, getBaseError()::setValue);
    }

    /**
     * Page 0 starts the list again; a later non-empty page is added to the rows already loaded, and
     * the whole list is sent. An empty page is sent as it is, which tells that no more pages
     * follow. A failed page is not told (the list keeps what it shows).
     */
    public void getVisitsHistory(String employeeId, String page, boolean isPlanned) {
        MutableLiveData<VisitsHistoryResponse> target = isPlanned ? plannedVisitsHistoryResponseMutableLiveData : visitsHistoryResponseMutableLiveData;
        request(repository.api().getVisits(employeeId, page, isPlanned), response -> {
                    ArrayList<OpenVisitDataResponse> rows = isPlanned ? planned : history;
                    if (rows == null || "0".equals(page)) rows = new ArrayList<>();
                    if (isPlanned) planned = rows;
                    else history = rows;
                    if (response.getVisitsHistoryData() == null || response.getVisitsHistoryData().isEmpty()) {
                        target.setValue(response);
                        return;
                    }
                    rows.addAll(response.getVisitsHistoryData());
                    target.setValue(new VisitsHistoryResponse(rows));
                }, e -> { });
    }

    public void endVisit(Long clientId, double latitude, double longitude, String notes, Long visitId, ArrayList<Long> contactIds) {
        endVisit(new VisitRequest(clientId, latitude, longitude, notes, visitId, contactIds));
    }

    /** Starts the visit the request names; a refusal comes with the request, to retry it. */
    public void endVisit(VisitRequest request) {
        request(repository.api().startVisit(request), endVisitResponseMutableLiveData::setValue, e -> endErrorMutableLiveData.setValue(new Pair<>(e, request)));
    }

    /** Ends the open visit at the place. */
    public void closeVisit(Long visitId, double latitude, double longitude, String notes) {
        change(repository.api().endVisit(visitId, new VisitRequest(null, latitude, longitude, notes, null, null)));
    }

    /** Changes the notes of a planned visit. */
    public void editVisit(Long visitId, String notes) {
        change(repository.api().editVisit(visitId, new VisitRequest(null, 0, 0, notes, null, null)));
    }

    private void change(io.reactivex.Observable<OpenVisitResponse> call) {
        request(call, visitChangedMutableLiveData::setValue, getBaseError()::setValue);
    }

    public void deleteVisit(Long visitId) {
        request(repository.api().deleteVisit(visitId), response -> deleteMutableLiveData.setValue(new Pair<>(visitId, true)),
                e -> deleteErrorMutableLiveData.setValue(new Pair<>(e, visitId)));
    }
}

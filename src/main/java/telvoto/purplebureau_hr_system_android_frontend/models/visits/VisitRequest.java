package telvoto.purplebureau_hr_system_android_frontend.models.visits;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Starts a visit at a place: a new one for the client, or the planned visit visitId.
 */
public class VisitRequest {
    @SerializedName("client_id")
    private final Long clientId;
    private final double lat;
    private final double lng;
    private final String notes;
    @SerializedName("visit_id")
    private final Long visitId;
    @SerializedName("contact_ids")
    private final ArrayList<Long> contactIds;

    public VisitRequest(Long clientId, double lat, double lng, String notes, Long visitId, ArrayList<Long> contactIds) {
        this.clientId = clientId;
        this.lat = lat;
        this.lng = lng;
        this.notes = notes;
        this.visitId = visitId;
        this.contactIds = contactIds;
    }
}

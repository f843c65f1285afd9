/*
 * Gson model of one visit entry. The JSON attributes object carries the visit's ids, client,
 * notes, status, planned date and contacts, plus a nested visit_date with start and end times. The
 * same class serves both the open visit and each row of the visit history, and it is Serializable
 * so it can be handed between screens.
 */
package telvoto.purplebureau_hr_system_android_frontend.models.visits;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One visit of an employee to a client: planned, open (started) or ended.
 */
public class OpenVisitDataResponse implements Serializable {
    private Attributes attributes;

    public Attributes getAttributes() {
        return attributes;
    }

    public static class Attributes implements Serializable {
        /**
         * Wrapper Long ids stay null when the server leaves a key out, so unboxing them needs a
         * check first.
         */
        @SerializedName("visit_id")
        private Long visitId;
        @SerializedName("client_id")
        private Long clientId;
        @SerializedName("client_name")
        private String clientName;
        private String notes;
        private String status;
        @SerializedName("planned_date")
        private String plannedDate;
        private List<Contact> contacts;
        /**
         * Null when the JSON has no visit_date object; its two times are plain strings and are not
         * parsed here.
         */
        @SerializedName("visit_date")
        private VisitDate visitDate;

        public Long getVisitId() {
            return visitId;
        }

        public Long getClientId() {
            return clientId;
        }

        public String getClientName() {
            return clientName;
        }

        public String getNotes() {
            return notes;
        }

        public String getPlannedDate() {
            return plannedDate;
        }

        public List<Contact> getContacts() {
            return contacts;
        }

        public VisitDate getVisitDate() {
            return visitDate;
        }
    }

    /** When the visit started and ended, "yyyy-MM-dd'T'HH:mm:ss.SSS"; null while not yet. */
    public static class VisitDate implements Serializable {
        @SerializedName("start_date")
        private String startDate;
        @SerializedName("end_date")
        private String endDate;

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }
    }
}

/*
 * Maps the answer for a single CRM opportunity. data is a JsonApiItem with a text id, and its
 * Attributes hold the opportunity's own values plus a Lookup for each record it refers to:
 * currency, services group, service, client source, stage, stage result and client. The same Data
 * shape is reused by ResponseCRMOpportunitiesModel for each entry of a page. Access is read-only
 * through getters.
 */
package telvoto.purplebureau_hr_system_android_frontend.models.CRM.newAPIsCRM;

import com.google.gson.annotations.SerializedName;

/**
 * One CRM opportunity as stored on the server, with the names and ids of what it refers to.
 */
public class GetOpportunityByIDModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data extends JsonApiItem<Attributes> {
    }

    public static class Attributes {
        @SerializedName("opportunity_name")
        private String opportunityName;
        /**
         * Kept as the server's raw text, so any parsing or display format is up to the caller.
         */
        @SerializedName("estimated_close_date")
        private String estimatedCloseDate;
        private String note;
        @SerializedName("client_comment")
        private String clientComment;
        /**
         * Boxed, so an opportunity without an estimate reads as null, not 0.
         */
        @SerializedName("estimated_value")
        private Integer estimatedValue;
        /**
         * Each reference shares the one Lookup type, so which of its name fields is filled depends
         * on the keys in that nested object.
         */
        private Lookup currency;
        @SerializedName("services_group")
        private Lookup servicesGroup;
        private Lookup service;
        @SerializedName("client_source")
        private Lookup clientSource;
        @SerializedName("opportunity_stage")
        private Lookup opportunityStage;
        @SerializedName("opportunity_stage_result")
        private Lookup opportunityStageResult;
        /**
         * Unlike the other Lookups, the client reference also carries client_id, read through
         * getClientId.
         */
        @SerializedName("client_name")
        private Lookup clientName;

        public String getOpportunityName() {
            return opportunityName;
        }

        public String getEstimatedCloseDate() {
            return estimatedCloseDate;
        }

        public String getNote() {
            return note;
        }

        public String getClientComment() {
            return clientComment;
        }

        public Integer getEstimatedValue() {
            return estimatedValue;
        }

        public Lookup getCurrency() {
            return currency;
        }

        public Lookup getServicesGroup() {
            return servicesGroup;
        }

        public Lookup getService() {
            return service;
        }

        public Lookup getClientSource() {
            return clientSource;
        }

        public Lookup getOpportunityStage() {
            return opportunityStage;
        }

        public Lookup getOpportunityStageResult() {
            return opportunityStageResult;
        }

        public Lookup getClientName() {
            return clientName;
        }
    }

    /** What the opportunity refers to: its id (0 when none) and its name under the field the server names it by. */
    public static class Lookup {
        /**
         * id is boxed and stays null when the key is absent, while clientId below is a primitive
         * and reads 0 when client_id is missing.
         */
        private Integer id;
        @SerializedName("client_id")
        private int clientId;
        /**
         * Fields whose keys are absent from a nested object stay null, so a caller must use the
         * getter matching the reference, such as getServicesGroup on the services_group Lookup.
         */
        private String name;
        private String currency;
        @SerializedName("services_group")
        private String servicesGroup;
        private String service;
        @SerializedName("client_source")
        private String clientSource;
        @SerializedName("opportunity_stage_result")
        private String opportunityStageResult;
        @SerializedName("client_name")
        private String clientName;

        public Integer getId() {
            return id;
        }

        public int getClientId() {
            return clientId;
        }

        public String getName() {
            return name;
        }

        public String getCurrency() {
            return currency;
        }

        public String getServicesGroup() {
            return servicesGroup;
        }

        public String getService() {
            return service;
        }

        public String getClientSource() {
            return clientSource;
        }

        public String getOpportunityStageResult() {
            return opportunityStageResult;
        }

        public String getClientName() {
            return clientName;
        }
    }
}

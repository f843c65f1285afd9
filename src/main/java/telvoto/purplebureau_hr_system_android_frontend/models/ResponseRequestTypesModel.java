/*
 * Gson fills a list of Datum entries from the data key. Each Datum pairs a request's own values
 * with its RequestDefinitions type. Those values are its id, number of days, start and end times,
 * attachment, status, status title and from. They are read through getters only.
 */
package telvoto.purplebureau_hr_system_android_frontend.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Requests listed with their request type.
 */
public class ResponseRequestTypesModel {
    private List<Datum> data;

    /**
     * Returns a raw List, so callers receive unchecked elements and must cast each one to Datum
     * themselves.
     */
    public List getData() {
        return data;
    }

    public static class Datum {
        private Integer id;
        @SerializedName("requests_definition")
        private RequestDefinitions requestsDefinition;
        /**
         * The number of days arrives as text, so it needs parsing before any arithmetic.
         */
        @SerializedName("number_days")
        private String numberDays;
        @SerializedName("start_time")
        private String startTime;
        @SerializedName("end_time")
        private String endTime;
        /**
         * The JSON key document fills the attachment field. Because the names differ, a search for
         * either name alone misses the other.
         */
        @SerializedName("document")
        private String attachment;
        private String status;
        @SerializedName("status_title")
        private String statusTitle;
        private String from;

        public Integer getId() {
            return id;
        }

        public RequestDefinitions getRequestsDefinition() {
            return requestsDefinition;
        }

        public String getNumberDays() {
            return numberDays;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getAttachment() {
            return attachment;
        }

        public String getStatus() {
            return status;
        }

        public String getStatusTitle() {
            return statusTitle;
        }

        public String getFrom() {
            return from;
        }
    }
}

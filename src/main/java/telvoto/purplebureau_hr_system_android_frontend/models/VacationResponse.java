/*
 * Acts only as a holder for the nested Data class, the request record that VacationExtra and
 * VacationRequestResponse both reuse, so both answers share one JSON shape.
 */
package telvoto.purplebureau_hr_system_android_frontend.models;

/**
 * The server's vacation request records.
 */
public class VacationResponse {

    /** One request of the employee: its type, dates ("yyyy-MM-dd'T'HH:mm:ss.SSS"), days and status. */
    public static class Data {
        /**
         * Every field is a String named after its JSON key, and Gson maps it by that name. Numbers
         * such as id and number_days are kept as text and must be parsed by the caller. Renaming a
         * field breaks its mapping.
         */
        private String id;
        private RequestDefinitions requests_definition;
        private String date_from;
        private String date_to;
        private String start_time;
        private String end_time;
        private String number_days;
        private String comment;
        private String document;
        private String status;
        private String status_title;

        public String getId() {
            return id;
        }

        public RequestDefinitions getRequests_definition() {
            return requests_definition;
        }

        public String getDate_from() {
            return date_from;
        }

        public String getDate_to() {
            return date_to;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getNumber_days() {
            return number_days;
        }

        public String getComment() {
            return comment;
        }

        /** The attached document's path on the server, or null. */
        public String getDocument() {
            return document;
        }

        /**
         * Returns the same document field as getDocument, so both give the same path or null.
         */
        public String getAttachment() {
            return document;
        }

        public String getStatus() {
            return status;
        }

        public String getStatus_title() {
            return status_title;
        }
    }
}

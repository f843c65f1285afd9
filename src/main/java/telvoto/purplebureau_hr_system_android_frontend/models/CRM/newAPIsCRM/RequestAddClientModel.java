/*
 * Builds the body for adding or changing a CRM client. A caller fills a ContractorClient through
 * its setters, wraps it with setContractorClient, and Gson writes it under the contractor_client
 * key. Fields are boxed, so any left unset stay null, and Gson by default omits null fields from
 * the JSON it writes.
 */
package telvoto.purplebureau_hr_system_android_frontend.models.CRM.newAPIsCRM;

import com.google.gson.annotations.SerializedName;

/**
 * A CRM client to add or the changes to one, as the server takes them.
 */
public class RequestAddClientModel {
    @SerializedName("contractor_client")
    private ContractorClient contractorClient;

    public void setContractorClient(ContractorClient contractorClient) {
        this.contractorClient = contractorClient;
    }

    public static class ContractorClient {
        private String name;
        private String email;
        private String phone;
        private String mobile;
        private String address;
        /**
         * Integer and Double fields let an unset value stay null rather than being sent as 0.
         */
        @SerializedName("def_city_id")
        private Integer defCityId;
        @SerializedName("number_of_employees")
        private Integer numberOfEmployees;
        @SerializedName("pos_lat")
        private Double posLat;
        @SerializedName("pos_lng")
        private Double posLng;
        @SerializedName("client_source_id")
        private Integer clientSourceId;

        public void setName(String name) {
            this.name = name;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * Takes a primitive int that is autoboxed, so this setter cannot put null back. Only
         * leaving it uncalled keeps the id out.
         */
        public void setDefCityId(int defCityId) {
            this.defCityId = defCityId;
        }

        /**
         * The method name stands as written. It takes a boxed Integer, so null may be passed to
         * clear the count.
         */
        public void setNumberOfEmployess(Integer numberOfEmployees) {
            this.numberOfEmployees = numberOfEmployees;
        }

        /**
         * The coordinate setters take double, so a caller holding the text from GetClientByIDModel
         * must parse it first.
         */
        public void setPosLat(double posLat) {
            this.posLat = posLat;
        }

        public void setPosLng(double posLng) {
            this.posLng = posLng;
        }

        public void setClientSourceId(int clientSourceId) {
            this.clientSourceId = clientSourceId;
        }
    }
}

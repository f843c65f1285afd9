/*
 * Maps the answer for a single CRM client. data is a JsonApiItem with a text id, and its
 * Attributes hold the client's details, with the city and the client source nested as small
 * objects that carry only their names. Access is read-only through getters, and any key absent
 * from the JSON leaves its field null.
 */
package telvoto.purplebureau_hr_system_android_frontend.models.CRM.newAPIsCRM;

import com.google.gson.annotations.SerializedName;

/**
 * One CRM client as stored on the server.
 */
public class GetClientByIDModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data extends JsonApiItem<Attributes> {
    }

    public static class Attributes {
        private String name;
        private String email;
        private String phone;
        private String mobile;
        private String address;
        /**
         * Coordinates are read as text here, while RequestAddClientModel sends them as Double, so
         * callers must parse them before editing and may meet null or non-numeric text.
         */
        @SerializedName("pos_lat")
        private String posLat;
        @SerializedName("pos_lng")
        private String posLng;
        /**
         * Boxed, so a missing count stays null instead of reading as 0.
         */
        @SerializedName("number_of_employees")
        private Integer numberOfEmployees;
        /**
         * Refers to the nested City below, not to the City in the AddClientCRMModel package.
         */
        private City city;
        @SerializedName("client_source")
        private ClientSource clientSource;

        public String getName() {
            return name;
        }

        public String getEmail() {
            return email;
        }

        public String getPhone() {
            return phone;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }

        public String getPosLat() {
            return posLat;
        }

        public String getPosLng() {
            return posLng;
        }

        public Integer getNumberOfEmployees() {
            return numberOfEmployees;
        }

        public City getCity() {
            return city;
        }

        public ClientSource getClientSource() {
            return clientSource;
        }
    }

    /**
     * Only the city_name key of the nested city object is read; its other keys are ignored.
     */
    public static class City {
        @SerializedName("city_name")
        private String cityName;

        public String getCityName() {
            return cityName;
        }
    }

    /**
     * Reads the source's name from a client_source key inside the client_source object.
     */
    public static class ClientSource {
        @SerializedName("client_source")
        private String clientSource;

        public String getClientSource() {
            return clientSource;
        }
    }
}

/*
 * Collects a travel that the app builds from a form and sends to the server, serialized with Gson
 * under the snake_case keys from @SerializedName. Callers set each field through its setter, and
 * only the two dates can be read back. Ids are Integer and coordinates are Double, so a field that
 * is never set stays null, and a default Gson leaves it out of the JSON instead of sending 0.
 */
package telvoto.purplebureau_hr_system_android_frontend.models;

import com.google.gson.annotations.SerializedName;

/**
 * A travel as the app sends it; dates are "yyyy-MM-dd".
 */
public class TravelingTravelTime {
    @SerializedName("def_country_id")
    private Integer defCountryId;
    @SerializedName("date_from")
    private String dateFrom;
    @SerializedName("date_to")
    private String dateTo;
    @SerializedName("employee_id")
    private Integer employeeId;
    @SerializedName("def_travel_purpose_id")
    private Integer defTravelPurposeId;
    @SerializedName("residence_city")
    private String residenceCity;
    private String address;
    @SerializedName("pos_lat")
    private Double posLat;
    @SerializedName("pos_lng")
    private Double posLng;
    @SerializedName("next_destination_id")
    private Integer nextDestinationId;

    public void setDefCountryId(Integer defCountryId) {
        this.defCountryId = defCountryId;
    }

    public String getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }

    public void setDateTo(String dateTo) {
        this.dateTo = dateTo;
    }

    public void setEmployeeId(Integer employeeId) {
        this.employeeId = employeeId;
    }

    public void setDefTravelPurposeId(Integer defTravelPurposeId) {
        this.defTravelPurposeId = defTravelPurposeId;
    }

    public void setResidenceCity(String residenceCity) {
        this.residenceCity = residenceCity;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Takes a primitive double and boxes it, so once this is called the coordinate can no longer
     * be null. Leave it uncalled to send no position.
     */
    public void setPosLat(double posLat) {
        this.posLat = posLat;
    }

    public void setPosLng(double posLng) {
        this.posLng = posLng;
    }

    public void setNextDestinationId(Integer nextDestinationId) {
        this.nextDestinationId = nextDestinationId;
    }
}

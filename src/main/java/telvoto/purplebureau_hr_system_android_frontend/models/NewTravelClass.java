/*
 * The request body for saving a travel. Gson writes the wrapped TravelingTravelTime under the key
 * traveling_travel_time and leaves the key out when the value is null.
 */
package telvoto.purplebureau_hr_system_android_frontend.models;

import com.google.gson.annotations.SerializedName;

/**
 * The body of a new or edited travel.
 */
public class NewTravelClass {
    @SerializedName("traveling_travel_time")
    private TravelingTravelTime travelingTravelTime;

    public TravelingTravelTime getTravelingTravelTime() {
        return travelingTravelTime;
    }

    public void setTravelingTravelTime(TravelingTravelTime travelingTravelTime) {
        this.travelingTravelTime = travelingTravelTime;
    }
}

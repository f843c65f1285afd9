/*
 * Models the server's list of the employee's travels, read with Gson. Each Datum is one travel
 * with its dates and address, three lookup entries typed as CountryClass.Datum, and its days. Each
 * Day carries its date and a status of the same lookup type. Datum is also a Parcelable that packs
 * itself as one JSON string, so a travel taken from the list can be handed to another component
 * whole, days included.
 */
package telvoto.purplebureau_hr_system_android_frontend.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The employee's travels, each with its days and their statuses.
 */
public class TravelClassResponse {
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

    /** A travel; it travels between screens as its JSON. */
    public static class Datum implements Parcelable {
        private int id;
        @SerializedName("date_from")
        private String dateFrom;
        @SerializedName("date_to")
        private String dateTo;
        @SerializedName("residence_city")
        private String residenceCity;
        private String address;
        /**
         * Country, travel purpose and next destination all reuse CountryClass.Datum, so they share
         * its JSON shape. A key the server leaves out leaves the matching field null.
         */
        @SerializedName("def_country")
        private CountryClass.Datum defCountry;
        @SerializedName("def_travel_purpose")
        private CountryClass.Datum defTravelPurpose;
        @SerializedName("next_destination")
        private CountryClass.Datum nextDestination;
        private List<Day> days;

        public int getId() {
            return id;
        }

        public String getDateFrom() {
            return dateFrom;
        }

        public String getDateTo() {
            return dateTo;
        }

        public String getResidenceCity() {
            return residenceCity;
        }

        public String getAddress() {
            return address;
        }

        public CountryClass.Datum getDefCountry() {
            return defCountry;
        }

        public CountryClass.Datum getDefTravelPurpose() {
            return defTravelPurpose;
        }

        public CountryClass.Datum getNextDestination() {
            return nextDestination;
        }

        public List<Day> getDays() {
            return days;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Day does not implement Parcelable, but Gson writes it inside this JSON, so the days
            // travel along with the travel. The static CREATOR is not serialized.
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<Datum> CREATOR = new Creator<Datum>() {
            @Override
            public Datum createFromParcel(Parcel in) {
                // Reads the single string that writeToParcel wrote. Writing anything else into the
                // parcel before it would break this read.
                return new Gson().fromJson(in.readString(), Datum.class);
            }

            @Override
            public Datum[] newArray(int size) {
                return new Datum[size];
            }
        };
    }

    /** One day of a travel and the status the employee gave it. */
    public static class Day {
        private int id;
        private String date;
        private CountryClass.Datum status;

        public int getId() {
            return id;
        }

        public String getDate() {
            return date;
        }

        public CountryClass.Datum getStatus() {
            return status;
        }
    }
}

/*
 * Holds one training invitation as the server sends it and lets it move between Android components
 * as a Parcelable. Gson fills the private fields from JSON: @SerializedName maps the snake_case
 * keys, and the other fields match by their own names. The nested DefTraining and Attendee are
 * filled the same way. To parcel, writeToParcel turns the whole object into a single JSON string
 * and CREATOR parses that string back, so the parcel carries exactly one string and every field
 * Gson maps comes back.
 */
package telvoto.purplebureau_hr_system_android_frontend.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A training the employee is invited to, with the employee's own attendee record (answer and
 * status: both 0 while pending). Coordinates are strings, null when unknown.
 */
public class TrainingList implements Parcelable {
    private int id;
    @SerializedName("def_training")
    private DefTraining defTraining;
    @SerializedName("start_date")
    private String startDate;
    @SerializedName("end_date")
    private String endDate;
    private String remarks;
    private String language;
    private String instructor;
    private String location;
    private String latitude;
    private String longitude;
    @SerializedName("training_attendees")
    private List<Attendee> trainingAttendees;

    public int getId() {
        return id;
    }

    public DefTraining getDefTraining() {
        return defTraining;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getLanguage() {
        return language;
    }

    public String getInstructor() {
        return instructor;
    }

    public String getLocation() {
        return location;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public List<Attendee> getTrainingAttendees() {
        return trainingAttendees;
    }

    public static class DefTraining {
        private String title;
        private String code;
        private String description;

        public String getTitle() {
            return title;
        }

        public String getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }
    }

    public static class Attendee {
        private Integer answare;
        @SerializedName("attendee_status")
        private Integer attendeeStatus;

        public Integer getAnsware() {
            return answare;
        }

        public Integer getAttendeeStatus() {
            return attendeeStatus;
        }
    }

    /** Travels as its JSON. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A default Gson leaves null fields out of the JSON and skips the static CREATOR. A null
        // such as an unknown latitude therefore comes back null after createFromParcel.
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TrainingList> CREATOR = new Creator<TrainingList>() {
        @Override
        public TrainingList createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), TrainingList.class);
        }

        @Override
        public TrainingList[] newArray(int size) {
            return new TrainingList[size];
        }
    };
}

/*
 * Holds a chat message's sender: an id, a full name and a mobile avatar, read by Gson from the
 * full_name and avatar_mobile keys. The setters let the sender be built or changed locally. It
 * implements Serializable, and all its fields are an int and Strings, so Java serialization can
 * write the whole object.
 */
package telvoto.purplebureau_hr_system_android_frontend.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The sender of a chat message.
 */
public class Employee implements Serializable {
    /**
     * A primitive, so a sender whose JSON has no id reads as 0.
     */
    private int id;
    @SerializedName("full_name")
    private String fullName;
    @SerializedName("avatar_mobile")
    private String avatarMobile;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getAvatarMobile() {
        return avatarMobile;
    }

    public void setAvatarMobile(String avatarMobile) {
        this.avatarMobile = avatarMobile;
    }
}

/*
 * Carries one public chat message, either a body to post or a message the server returned with its
 * id, creation time and sender. It implements Serializable so it can be put in an Intent or
 * Bundle. Under Java's rules, a non-null Employee must then be serializable too, or writing the
 * message throws NotSerializableException.
 */
package telvoto.purplebureau_hr_system_android_frontend.models.chat.old;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import telvoto.purplebureau_hr_system_android_frontend.models.Employee;

/**
 * One message of the public chat room, with its sender.
 */
public class ChatRoomMessage implements Serializable {
    private int id;
    private String body;
    @SerializedName("created_at")
    private String createdAt;
    private Employee employee;

    public ChatRoomMessage() {
    }

    public ChatRoomMessage(String body) {
        this.body = body;
    }

    public int getId() {
        return id;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Employee getEmployee() {
        return employee;
    }

    public void setEmployee(Employee employee) {
        this.employee = employee;
    }
}

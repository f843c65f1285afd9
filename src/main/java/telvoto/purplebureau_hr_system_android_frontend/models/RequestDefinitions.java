/*
 * A read-only description of one request type and the rules its screen applies. Most fields map by
 * their own names; only addFromAndTo uses @SerializedName. addFromAndTo is a primitive boolean, so
 * a missing add_from_and_to key reads as false. The action_* fields are strings, so callers must
 * compare their text, such as "true", rather than test a boolean.
 */
package telvoto.purplebureau_hr_system_android_frontend.models;

import com.google.gson.annotations.SerializedName;

/**
 * A request type of the company (leave, permission ...) and the rules the request screen applies
 * to it; the action flags come as "true" or "false".
 */
public class RequestDefinitions {
    /**
     * Here the id is a String, while ResponseRequestTypesModel uses Integer ids, so comparisons
     * must use equals on text.
     */
    private String id;
    private String name;
    private String code;
    private String description;
    @SerializedName("add_from_and_to")
    private boolean addFromAndTo;
    private String action_come_late;
    private String action_leave_early;
    private String action_attach_document;
    private String action_employee_must_comment;
    /**
     * The attachment timing is free text, unlike the other action_* fields, which carry "true" or
     * "false".
     */
    private String action_attach_document_timing;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public boolean getAddFromAndTo() {
        return addFromAndTo;
    }

    public String getAction_come_late() {
        return action_come_late;
    }

    public String getAction_leave_early() {
        return action_leave_early;
    }

    public String getAction_attach_document() {
        return action_attach_document;
    }

    public String getAction_employee_must_comment() {
        return action_employee_must_comment;
    }

    public String getAction_attach_document_timing() {
        return action_attach_document_timing;
    }
}

/*
 * A mutable holder for one chat message stored on the device: a numeric local row id, the group
 * id, the message text and a read flag kept as a string.
 */
package telvoto.purplebureau_hr_system_android_frontend.models;

/**
 * A chat message kept on the device until it reaches the server.
 */
public class GroupMessagesDataBase {
    /**
     * The local storage id, separate from groupId; it stays 0 until setDataBaseId is called.
     */
    private long dataBaseId;
    private String groupId;
    private String body;
    /**
     * The read state is a String rather than a boolean, so callers must compare its text.
     */
    private String isRead;

    public long getDataBaseId() {
        return dataBaseId;
    }

    public void setDataBaseId(long dataBaseId) {
        this.dataBaseId = dataBaseId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }
}

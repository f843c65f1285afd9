package telvoto.purplebureau_hr_system_android_frontend.models.chat.old;

/**
 * The body that posts a message to the public chat room.
 */
public class ChatPublicRequest {
    private final ChatRoomMessage message;

    public ChatPublicRequest(ChatRoomMessage message) {
        this.message = message;
    }
}

package telvoto.purplebureau_hr_system_android_frontend.activities.chat.ui.old;

/**
 * A chat group's room; it opens as the chat rooms screen.
 */
public class ChatGroupRoomActivity extends ChatGroupsActivity {
}

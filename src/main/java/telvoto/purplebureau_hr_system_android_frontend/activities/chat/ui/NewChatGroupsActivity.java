package telvoto.purplebureau_hr_system_android_frontend.activities.chat.ui;

import telvoto.purplebureau_hr_system_android_frontend.activities.chat.ui.old.ChatGroupsActivity;

/**
 * The chat rooms screen that the side drawer opens.
 */
public class NewChatGroupsActivity extends ChatGroupsActivity {
}

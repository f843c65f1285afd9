package telvoto.purplebureau_hr_system_android_frontend.activities.chat.ui.old;

import telvoto.purplebureau_hr_system_android_frontend.base.PlainActivity;

/**
 * The chat room with one colleague: titled with the receiver's name (extra "receiverName"),
 * showing the receiver's id and avatar address its caller hands it.
 */
public class ChatUserRoomActivity extends PlainActivity {

    @Override
    protected String title() {
        return getIntent().getStringExtra("receiverName");
    }
}

/*
 * Shows one entry, the public chat room, and opens ChatPuplicActivity when it is tapped. The
 * entry's label comes from the localized settings, with a string resource as fallback.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.chat.ui.old;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.base.BSActivity;
import telvoto.purplebureau_hr_system_android_frontend.base.BaseViewModel;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorCallBack;

/**
 * The chat rooms the employee can open: the company's public room.
 */
public class ChatGroupsActivity extends BSActivity<BaseViewModel> {

    @Override
    public int getContentLayout() {
        return R.layout.activity_chat_groups;
    }

    @Override
    public BaseViewModel getViewModel() {
        // The screen has no view model; it only sets up the title and the room entry.
        return null;
    }

    @Override
    public LifecycleOwner getCurrentOwner() {
        return this;
    }

    @Override
    public ErrorCallBack getErrorCallBack() {
        // No error callback is given; the screen itself sends no requests.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(Settings.getLocal(LabelKeys.chat, "Chat"));
        TextView publicRoom = findViewById(R.id.public_chat_room);
        // If the settings hold no public_chat label, the app's public_Chat string is shown.
        publicRoom.setText(Settings.getLocal(LabelKeys.public_chat, getString(R.string.public_Chat)));
        // Each tap starts a new public room screen on top of this one.
        publicRoom.setOnClickListener(view -> startActivity(new Intent(this, ChatPuplicActivity.class)));
    }
}

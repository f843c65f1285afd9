/*
 * Binds chat room messages to bubble rows and decides for each whether the signed-in employee sent
 * it by comparing the sender's id with the employeeId string. Own messages align to the end with
 * the chatMine colour and no name. Others align to the start with the chatOthers colour and the
 * sender's full name. The context must be a ChatPuplicActivity, because a long press on another's
 * message calls its reportMessage.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.activities.chat.ui.old.ChatPuplicActivity;
import telvoto.purplebureau_hr_system_android_frontend.models.chat.old.ChatRoomMessage;

/**
 * The public chat room's messages: the employee's own on the right, the others' on the left with
 * their sender; a long press on another's message reports it.
 */
public class PublicRoomThreadAdapter extends RecyclerView.Adapter<PublicRoomThreadAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<ChatRoomMessage> messages;
    private final String employeeId;

    public PublicRoomThreadAdapter(Context context, ArrayList<ChatRoomMessage> messages, String employeeId) {
        this.context = context;
        this.messages = messages;
        this.employeeId = employeeId;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.chat_thread_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ChatRoomMessage message = messages.get(position);
        // The sender id is turned into a string for the comparison. A message without an employee
        // never counts as the employee's own.
        boolean mine = message.getEmployee() != null && String.valueOf(message.getEmployee().getId()).equals(employeeId);
        // Blank for own messages and for messages with no sender, so a reused row never keeps an
        // old name.
        holder.name.setText(mine || message.getEmployee() == null ? "" : message.getEmployee().getFullName());
        holder.body.setText(message.getBody());
        holder.time.setText(message.getCreatedAt() == null ? "" : message.getCreatedAt());
        holder.bubble.setGravity(mine ? Gravity.END : Gravity.START);
        holder.body.setBackgroundColor(ContextCompat.getColor(context, mine ? R.color.chatMine : R.color.chatOthers));
        // The listener is cleared for own messages and for a message whose id is 0, which also
        // wipes a listener left on a reused row. Returning true consumes the press.
        holder.itemView.setOnLongClickListener(mine || message.getId() == 0 ? null : view -> {
            ((ChatPuplicActivity) context).reportMessage(message);
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout bubble;
        final TextView name;
        final TextView body;
        final TextView time;

        ViewHolder(View view) {
            super(view);
            bubble = view.findViewById(R.id.chat_bubble);
            name = view.findViewById(R.id.chat_name);
            body = view.findViewById(R.id.chat_message);
            time = view.findViewById(R.id.chat_time);
        }
    }
}

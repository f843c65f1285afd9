package telvoto.purplebureau_hr_system_android_frontend.activities.dataloaders;

import android.os.AsyncTask;

import java.util.ArrayList;

import telvoto.purplebureau_hr_system_android_frontend.activities.chat.ui.old.ChatPuplicActivity;
import telvoto.purplebureau_hr_system_android_frontend.data.network.ApiClient;
import telvoto.purplebureau_hr_system_android_frontend.data.network.ChatApi;
import telvoto.purplebureau_hr_system_android_frontend.models.chat.old.ChatRoomMessage;

/**
 * Fetches one page of the public chat room off the main thread; the screen gets the page, oldest
 * message first, or null when the server could not be reached.
 */
public class FetchChatpublicMessagesDataLoader extends AsyncTask<Void, Void, ArrayList<ChatRoomMessage>> {
    private final ChatPuplicActivity activity;
    private final String url;
    private final String chatRoomId;
    private final String page;
    private final String token;

    public FetchChatpublicMessagesDataLoader(ChatPuplicActivity activity, String url, String chatRoomId, String page, String email, String token) {
        this.activity = activity;
        this.url = url;
        this.chatRoomId = chatRoomId;
        this.page = page;
        this.token = token;
    }

    @Override
    protected ArrayList<ChatRoomMessage> doInBackground(Void... voids) {
        return ApiClient.execute(ApiClient.create(url, ChatApi.class).getMessages(token, chatRoomId, page));
    }

    @Override
    protected void onPostExecute(ArrayList<ChatRoomMessage> messages) {
        activity.onFinishDataLoading(messages);
    }
}

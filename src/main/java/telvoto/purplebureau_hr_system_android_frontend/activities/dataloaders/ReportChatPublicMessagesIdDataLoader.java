/*
 * Calls the chat API's report for one message id with the token on a background thread. It reads
 * the reply body as text and hands that string to the activity on the main thread. The email given
 * to the constructor is not stored.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.dataloaders;

import android.os.AsyncTask;

import java.io.IOException;

import okhttp3.ResponseBody;
import telvoto.purplebureau_hr_system_android_frontend.activities.chat.ui.old.ChatPuplicActivity;
import telvoto.purplebureau_hr_system_android_frontend.data.network.ApiClient;
import telvoto.purplebureau_hr_system_android_frontend.data.network.ChatApi;

/**
 * Reports a public chat message to the manager off the main thread; the screen gets the server's
 * answer text, or null when it failed.
 */
public class ReportChatPublicMessagesIdDataLoader extends AsyncTask<Void, Void, String> {
    private final ChatPuplicActivity activity;
    private final String url;
    private final int messageId;
    private final String token;

    public ReportChatPublicMessagesIdDataLoader(ChatPuplicActivity activity, String url, int messageId, String email, String token) {
        this.activity = activity;
        this.url = url;
        this.messageId = messageId;
        this.token = token;
    }

    @Override
    protected String doInBackground(Void... voids) {
        ResponseBody body = ApiClient.execute(ApiClient.create(url, ChatApi.class).report(token, messageId));
        try {
            // A null body gives null, and an IOException while reading the body also gives null,
            // so the screen sees the same null for both cases.
            return body == null ? null : body.string();
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String response) {
        // The String argument selects this onFinishDataLoading overload, which is separate from
        // the one that takes a list of messages.
        activity.onFinishDataLoading(response);
    }
}

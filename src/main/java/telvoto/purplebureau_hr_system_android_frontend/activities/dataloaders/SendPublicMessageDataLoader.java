/*
 * Posts one ChatPublicRequest with the token through the chat API on a background thread. It
 * returns the resulting message to the activity on the main thread, together with the isOffline
 * flag and id given at construction. The loader only carries those two values and never reads
 * them. The context and email arguments are not stored.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.dataloaders;

import android.content.Context;
import android.os.AsyncTask;

import telvoto.purplebureau_hr_system_android_frontend.activities.chat.ui.old.ChatPuplicActivity;
import telvoto.purplebureau_hr_system_android_frontend.data.network.ApiClient;
import telvoto.purplebureau_hr_system_android_frontend.data.network.ChatApi;
import telvoto.purplebureau_hr_system_android_frontend.models.chat.old.ChatPublicRequest;
import telvoto.purplebureau_hr_system_android_frontend.models.chat.old.ChatRoomMessage;

/**
 * Sends a message to the public chat room off the main thread; the screen gets the stored message,
 * or null when the send failed, with the stored row's id for a resend.
 */
public class SendPublicMessageDataLoader extends AsyncTask<Void, Void, ChatRoomMessage> {
    private final ChatPuplicActivity activity;
    private final ChatPublicRequest request;
    private final String url;
    private final String token;
    private final boolean isOffline;
    /**
     * Passed back unchanged with the result, so the screen can tell which send this answer belongs
     * to.
     */
    private final long id;

    public SendPublicMessageDataLoader(Context context, ChatPuplicActivity activity, ChatPublicRequest request, String url,
                                       String token, String email, boolean isOffline, long id) {
        this.activity = activity;
        this.request = request;
        this.url = url;
        this.token = token;
        this.isOffline = isOffline;
        this.id = id;
    }

    @Override
    protected ChatRoomMessage doInBackground(Void... voids) {
        return ApiClient.execute(ApiClient.create(url, ChatApi.class).send(token, request));
    }

    @Override
    protected void onPostExecute(ChatRoomMessage message) {
        // Runs on the main thread; message is whatever ApiClient.execute returned for the send.
        activity.onFinishSendingAndFetchingDataLoading(message, isOffline, id);
    }
}

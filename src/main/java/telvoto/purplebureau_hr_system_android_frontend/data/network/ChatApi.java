/*
 * Returns plain Retrofit Calls, run with enqueue or ApiClient.execute, and takes the token as an
 * explicit Authorization header. ApiClient's interceptor replaces that header with the stored
 * user's token whenever one exists.
 */
package telvoto.purplebureau_hr_system_android_frontend.data.network;

import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import telvoto.purplebureau_hr_system_android_frontend.models.chat.old.ChatPublicRequest;
import telvoto.purplebureau_hr_system_android_frontend.models.chat.old.ChatRoomMessage;

/**
 * The server's public chat room: its pages of messages, sending and reporting a message.
 */
public interface ChatApi {
    /**
     * page is sent as text and names one page of the room's messages.
     */
    @GET("api/chat/public/messages")
    Call<ArrayList<ChatRoomMessage>> getMessages(@Header("Authorization") String token, @Query("chat_room_id") String chatRoomId,
                                                 @Query("page") String page);

    @POST("api/chat/public/messages")
    Call<ChatRoomMessage> send(@Header("Authorization") String token, @Body ChatPublicRequest request);

    /**
     * The message id fills {id}; the reply is read raw as a ResponseBody, which the caller must
     * close.
     */
    @POST("api/chat/public/messages/{id}/report")
    Call<ResponseBody> report(@Header("Authorization") String token, @Path("id") int messageId);
}

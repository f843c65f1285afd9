/*
 * Shows the public chat room: pages of older messages are fetched into a RecyclerView, typed
 * messages are sent to the server, and pushed messages arrive through a local broadcast while the
 * activity is in the foreground. The public onFinish methods handle the results of the fetch, send
 * and report requests. When there is no connection, a typed message is shown at once and stored
 * through DBHelper under group id "public". Stored rows are resent through sendMessageOffline
 * after each fetch result. The field messagebody carries the text of the latest send, so the
 * failure path can store it.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.chat.ui.old;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.DBHelper;
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Localization;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.Singletone.UserData;
import telvoto.purplebureau_hr_system_android_frontend.activities.Connection;
import telvoto.purplebureau_hr_system_android_frontend.activities.InternetIssue;
import telvoto.purplebureau_hr_system_android_frontend.activities.NotificationAlert;
import telvoto.purplebureau_hr_system_android_frontend.activities.adapters.LinearLayoutThatDetectsSoftKeyboard;
import telvoto.purplebureau_hr_system_android_frontend.activities.adapters.PublicRoomThreadAdapter;
import telvoto.purplebureau_hr_system_android_frontend.activities.dataloaders.FetchChatpublicMessagesDataLoader;
import telvoto.purplebureau_hr_system_android_frontend.activities.dataloaders.ReportChatPublicMessagesIdDataLoader;
import telvoto.purplebureau_hr_system_android_frontend.activities.dataloaders.SendPublicMessageDataLoader;
import telvoto.purplebureau_hr_system_android_frontend.constants;
import telvoto.purplebureau_hr_system_android_frontend.models.Employee;
import telvoto.purplebureau_hr_system_android_frontend.models.GroupMessagesDataBase;
import telvoto.purplebureau_hr_system_android_frontend.models.chat.old.ChatPublicRequest;
import telvoto.purplebureau_hr_system_android_frontend.models.chat.old.ChatRoomMessage;
import telvoto.purplebureau_hr_system_android_frontend.utils.UtilColor;

/**
 * Implements OnRefreshListener so that a swipe on the refresh layout calls onRefresh, which asks
 * for the next older page.
 */
public class ChatPuplicActivity extends AppCompatActivity
        implements SwipeRefreshLayout.OnRefreshListener {

    private final String TAG = ChatGroupRoomActivity.class.getSimpleName();
    /**
     * Starts at 1 and is increased only after a non-empty page arrives, so an empty or failed
     * fetch leaves it unchanged and the next swipe asks for the same page again.
     */
    public int nextPage = 1;
    DBHelper dbHelper;
    /**
     * Text of the most recent send, read by the failure branch of
     * onFinishSendingAndFetchingDataLoading to store the message for a later retry.
     */
    String messagebody;
    /**
     * Id of the stored row last passed to sendMessageOffline; -1 means no row has been passed yet.
     */
    long dbID=-1;
    protected static boolean isVisible;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private PublicRoomThreadAdapter mAdapter;
    private ArrayList<ChatRoomMessage> messageArrayList;
    private EditText inputMessage;
    private ImageView btnSend;
    private String chatRoomId;
    private TextView toolbarHeader;
    private RelativeLayout toolbar;
    private ImageView logoHeader;

    // Broadcast receiver for receiving the broadcasts
    private BroadcastReceiver mRegistrationBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


                // A lang_id of 4 selects the Arabic locale and any other value selects English;
                // this runs before setContentView, so the views are inflated after the locale is
                // set.
                if(Settings.getIntFromPreference(this, "lang_id")==4){
                    Localization.setLocale(this, "ar");
                }else{
                    Localization.setLocale(this, "en");
                }



        setContentView(R.layout.activity_chat_puplic);
         dbHelper= new DBHelper(getApplicationContext());

        toolbar = findViewById(R.id.maintop);
        toolbarHeader = findViewById(R.id.toolbar_header);
        logoHeader = findViewById(R.id.logo_header);

        toolbarHeader.setText(Settings.getLocal(LabelKeys.public_chat,"Public Chat"));
        LinearLayoutThatDetectsSoftKeyboard mainLayout = findViewById(R.id.linear_keyboard1);

        inputMessage = findViewById(R.id.message);
        inputMessage.setHint(Settings.getLocal("enter_message","Enter message"));
        btnSend = findViewById(R.id.btn_send);
        // This must come after the findViewById calls above, because changeColor uses toolbar,
        // toolbarHeader and logoHeader.
        changeColor();

        try {
            // This runs after changeColor, so this text is the header that is shown, for the NAOS
            // domain as well.
            toolbarHeader.setText(Settings.getLocal("public_chat",getResources().getString(R.string.public_Chat)));


            recyclerView = findViewById(R.id.recycler_view);
            swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);

            try {
                messageArrayList = new ArrayList<>();
                String employeeId = Settings.getEmployeeId();
                // The adapter is given the same list instance, so every later change goes into
                // messageArrayList followed by a notify call on the adapter.
                mAdapter = new PublicRoomThreadAdapter(this, messageArrayList, employeeId);


                LinearLayoutManager layoutManager = new LinearLayoutManager(this);

                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(mAdapter);
            } catch (Exception e) {
                finish();
            }

            swipeRefreshLayout.setOnRefreshListener(this);

            // load the first page of messages once the layout is ready
            swipeRefreshLayout.post(
                    () -> {
                        // The spinner turned on here is turned off in onFinishDataLoading, both
                        // when the page is empty and when it is not.
                        swipeRefreshLayout.setRefreshing(true);
                        fetchChatThread(nextPage);
                    }
            );

            // The receiver acts only on the "pushNotification" action, which is also the only
            // action in the filter registered in onResume.
            mRegistrationBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {

                    // checking for type intent filter
                    if (intent.getAction().equals("pushNotification")) {
                        // new push notification is received
                        handlePushNotification(intent);
                    }
                }
            };
            Connection connection = new Connection();
            // Online, the click goes through sendMessage and the server result; offline, the
            // message is built locally from UserData and stored so it can be resent later.
            btnSend.setOnClickListener((e ->
            {
                if (inputMessage.getText().toString() == null) {
                    btnSend.setEnabled(false);
                }


                if(connection.isInternetAvailable(ChatPuplicActivity.this)){
                    sendMessage();
                }else {
                    // offline: show the message locally and store it for sending later
                    if(inputMessage.getText()!=null&&!inputMessage.getText().toString().equals("")){
                        String  fullName=UserData.getInstance().employee.getFirst_name()+" "+UserData.getInstance().employee.getFamily_name();
                        String  avatarMobile=UserData.getInstance().employee.getAvatar_mobile();
                        messagebody= inputMessage.getText().toString();
                        Employee employee=new Employee() ;
                        employee.setFullName(fullName);
                        // parseInt requires the employee id from Settings to be a decimal integer
                        // string.
                        employee.setId(Integer.parseInt(Settings.getEmployeeId()));
                        employee.setAvatarMobile(avatarMobile);
                        ChatRoomMessage chatRoomMessage=new ChatRoomMessage();
                        chatRoomMessage.setBody(messagebody);
                        chatRoomMessage.setEmployee(employee);
                        // The local message carries only a body and an employee, and no server id.
                        messageArrayList.add(chatRoomMessage);
                        inputMessage.setText("");
                        mAdapter.notifyDataSetChanged();
                        // Scrolling happens only when there is more than one item; with a single
                        // item that item is already in view.
                        if(mAdapter.getItemCount()>1){
                            recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, mAdapter.getItemCount()-1);
                        }

                        // Rows stored here are the ones onFinishDataLoading later hands, one by
                        // one, to sendMessageOffline.
                        GroupMessagesDataBase groupMessagesDataBase = new GroupMessagesDataBase();
                        groupMessagesDataBase.setGroupId("public");
                        groupMessagesDataBase.setBody(messagebody);
                        dbHelper.insertGroup(groupMessagesDataBase);

                    }

                }



            }));

        } catch (Exception e) {
            Toast.makeText(this, Settings.getLocal(LabelKeys.something_wrong,getString(R.string.Something_went_wrong)), Toast.LENGTH_LONG).show();
            finish();
        }

    }

    private void changeColor() {
        // The domain is compared without regard to case. The NAOS branch sets a red header, a
        // different title, bottom-centred gravity and a hidden logo.
        if(Settings.getFromPreference(ChatPuplicActivity.this, "domain").equalsIgnoreCase("NAOS") ){
            toolbar.setBackgroundColor(this.getResources().getColor(R.color.redHeaderFoterColor));
            toolbarHeader.setText(Settings.getLocal(LabelKeys.chat_room,"Chat Room"));
            toolbarHeader.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            logoHeader.setVisibility(View.GONE);
        }

        // The UtilColor colors are applied after the NAOS branch, so they replace its red. If
        // either getter throws, the stack trace is printed and the earlier background stays.
        try {
            toolbar.setBackgroundColor(UtilColor.getMobileHeaderColor());
            toolbarHeader.setTextColor(UtilColor.getMobileHeaderTextColor());

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // registering the receiver for new notification
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));
    }

    @Override
    protected void onPause() {
        // Unregistering here pairs with the registration in onResume, so pushed messages reach the
        // list only between those two calls.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    /**
     * Posting a new message in chat room
     */
    private void sendMessage() {


        // The text is trimmed, so for example "  hi " is sent as "hi". Text made only of
        // whitespace becomes empty and returns at once, and the field is not cleared.
        final String message = inputMessage.getText().toString().trim();
        messagebody=message;
        if (TextUtils.isEmpty(message)) {

            return;
        }

        // The field is cleared before the request runs; the text lives on in message and
        // messagebody.
        inputMessage.setText("");
        ChatRoomMessage chatRoomMessage=  new ChatRoomMessage(message);
         ChatPublicRequest chatPublicRequest= new ChatPublicRequest(chatRoomMessage);

        String chatUrl=Settings.getUrlHeader(ChatPuplicActivity.this);
        String email= Settings.getEmail(ChatPuplicActivity.this);
        String token= UserData.getInstance().user.getAuthentication_token() ;
      // The values false and 0 mark an online send with no stored row; sendMessageOffline passes
      // true and the row id in the same positions.
      SendPublicMessageDataLoader sendMessageTask=  new SendPublicMessageDataLoader(this,ChatPuplicActivity.this, chatPublicRequest, chatUrl, token, email, false,0) {
          @Override
          protected void onPostExecute(ChatRoomMessage chatRoomResponse) {
              // a later send may have replaced messagebody: the result is handled with this send's text
              messagebody = message;
              super.onPostExecute(chatRoomResponse);
          }
      };
      sendMessageTask.execute();

    }

    @Override
    public void onRefresh() {
        // Each swipe requests the page in nextPage, which is the next older page after the ones
        // already loaded.
        fetchChatThread(nextPage);
    }

    /**
     * Handling new push message, will add the message to
     * recycler view and scroll it to bottom
     */
    private void handlePushNotification(Intent intent) {
        // Bundle.getInt returns 0 when "type" is missing, so then neither branch runs.
        Bundle extras = intent.getExtras();
        int type = extras.getInt("type");
        // if the push is of chat room message
        if (type == 3) {
            ChatRoomMessage chatRoomMessage = (ChatRoomMessage) intent.getSerializableExtra("message");
            if (chatRoomMessage != null) {
                // Messages from this user's own employee id, and those with id -1, are skipped,
                // since the user's own online sends are already added to the list from the send
                // result.
                int empId = chatRoomMessage.getEmployee().getId();
                if (empId != -1 && empId != UserData.getInstance().employee.getId()) {
                    messageArrayList.add(chatRoomMessage);
                    mAdapter.notifyDataSetChanged();
                    if (mAdapter.getItemCount() > 1) {
                        recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, mAdapter.getItemCount() - 1);
                    }
                }
            }
        } else if (type == 4) {
            // Type 4 forwards the alert's string extras unchanged to NotificationAlert.
            Intent alertIntent = new Intent(this, NotificationAlert.class);

            alertIntent.putExtra("message", extras.getString("message"));
            alertIntent.putExtra("alert_id", extras.getString("alert_id"));
            alertIntent.putExtra("severity_id", extras.getString("severity_id"));
            alertIntent.putExtra("is_vibrate", extras.getString("is_vibrate"));
            alertIntent.putExtra("is_sound", extras.getString("is_sound"));

            alertIntent.putExtra("title", extras.getString("title"));
            alertIntent.putExtra("sender_id", extras.getString("sender_id"));
            startActivity(alertIntent);
        }

    }

    /**
     * Fetching a page of messages of the public chat room
     */
    private void fetchChatThread(final int pageRows) {
        String chatUrl=Settings.getUrlHeader(ChatPuplicActivity.this);
        // The page number is sent as a string, so for example 2 becomes "2".
        String pageRow=String.valueOf(pageRows);
        String email= Settings.getEmail(ChatPuplicActivity.this);
        String token= UserData.getInstance().user.getAuthentication_token() ;
        FetchChatpublicMessagesDataLoader   fetchChatMessagesDataLoader=  new FetchChatpublicMessagesDataLoader(ChatPuplicActivity.this,chatUrl, chatRoomId, pageRow,email, token );
        fetchChatMessagesDataLoader.execute();

    }

    public void onFinishDataLoading(ArrayList<ChatRoomMessage> chatRoomResponse) {
        try {
            // Each older page is inserted at index 0, so the pages already loaded stay below it.
            if (chatRoomResponse.size() != 0) {
                mAdapter.notifyItemRemoved(messageArrayList.size());
                messageArrayList.addAll(0, chatRoomResponse);

                nextPage++;
                mAdapter.notifyDataSetChanged();
                if (mAdapter.getItemCount() > 1) {
                    // scrolling to bottom of the recycler view
                    if (nextPage - 1 == 1) {
                        recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, mAdapter.getItemCount() - 1);

                    } else {
                        // This works out to chatRoomResponse.size(). For example, 20 new rows on
                        // top of 40 give a count of 60, so firstItem is 20 and the scroll target
                        // is 19, the newest row of the added page, just above the messages shown
                        // before.
                        int firstItem = mAdapter.getItemCount() - (mAdapter.getItemCount() - chatRoomResponse.size());
                        recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, firstItem - 1);

                    }
                }
            }

            // The loop that follows runs after every result that is not null, including empty
            // pages.
            swipeRefreshLayout.setRefreshing(false);
            // The server answered, so the messages kept while offline are sent now.
            for (GroupMessagesDataBase row : dbHelper.getAllGroups()) sendMessageOffline(row.getGroupId(), row.getBody(), row.getDataBaseId(), this, dbHelper);

        }catch (NullPointerException e){
            // A null list makes size() throw, which lands here. The spinner stops, a toast asks
            // the user to check the connection, and NAOS setups open InternetIssue.
            swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(ChatPuplicActivity.this, Settings.getLocal(LabelKeys.check_internet,getString(R.string.Check_Your_Internet)), Toast.LENGTH_SHORT).show();

            // NAOS is detected either from the stored domain or from the constants.type build
            // setting.
            if(Settings.getFromPreference(ChatPuplicActivity.this, "domain").equalsIgnoreCase("NAOS") || constants.type== constants.TYPE.NAOS){
                Intent i = new Intent(ChatPuplicActivity.this, InternetIssue.class);
                startActivity(i);
            }

        }

        }

    /**
     * There are four cases. An online success adds the message to the list. An offline success
     * rewrites the stored row with this id. An online failure stores messagebody as a new row. An
     * offline failure marks the row with this id as read with "1".
     */
    public void onFinishSendingAndFetchingDataLoading(ChatRoomMessage chatRoomResponse,boolean isOffline,long id) {

        try {
            if (chatRoomResponse != null) {

if(!isOffline) {

    messageArrayList.add(chatRoomResponse);
    // messagebody is cleared only after a successful online send, so it is not stored again on a
    // later failure.
    messagebody = "";
    mAdapter.notifyDataSetChanged();
    if (mAdapter.getItemCount() > 1) {
        // scrolling to bottom of the recycler view
        recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, mAdapter.getItemCount() - 1);
    }
}else {
    ArrayList<GroupMessagesDataBase> listOfMessages = new ArrayList<>();
    List<GroupMessagesDataBase> allGroups = dbHelper.getAllGroups();
    // The matching row is found by id, and a copy with the same body and group id is passed to
    // updateGroups.
    for (int i = 0; i < allGroups.size(); i++) {
        if (allGroups.get(i).getDataBaseId() == id) {
            GroupMessagesDataBase groupMessages = new GroupMessagesDataBase();
            groupMessages.setBody(allGroups.get(i).getBody());
            groupMessages.setGroupId(allGroups.get(i).getGroupId());
            groupMessages.setDataBaseId(id);
            dbHelper.updateGroups(groupMessages);
        }
    }


}

            }else {
                // if error

                GroupMessagesDataBase groupMessagesDataBase = new GroupMessagesDataBase();
                if (!isOffline) {
                    groupMessagesDataBase.setGroupId("public");
                    // messagebody holds this send's text, because the onPostExecute override in
                    // sendMessage sets it again before the result reaches this method.
                    groupMessagesDataBase.setBody(messagebody);
                    dbHelper.insertGroup(groupMessagesDataBase);
                }else {
                    groupMessagesDataBase.setIsRead("1");
                    groupMessagesDataBase.setDataBaseId(id);
                    dbHelper.updateReadGroups(groupMessagesDataBase,"1");

                }



            }
        } catch (Exception e) {
            Toast.makeText(ChatPuplicActivity.this, Settings.getLocal(LabelKeys.check_internet,getString(R.string.Check_Your_Internet)), Toast.LENGTH_SHORT).show();
            if(Settings.getFromPreference(ChatPuplicActivity.this, "domain").equalsIgnoreCase("NAOS") || constants.type== constants.TYPE.NAOS){
                Intent i = new Intent(ChatPuplicActivity.this, InternetIssue.class);
                startActivity(i);
            }
        }
    }

    public void reportMessage(ChatRoomMessage chatRoomMessage) {

        String chatUrl=Settings.getUrlHeader(ChatPuplicActivity.this);
        // Only the message's server id is sent with the report.
        int id=chatRoomMessage.getId();
        String email= Settings.getEmail(ChatPuplicActivity.this);
        String token= UserData.getInstance().user.getAuthentication_token() ;
        ReportChatPublicMessagesIdDataLoader   reportChatMessagesIdDataLoader=  new ReportChatPublicMessagesIdDataLoader(ChatPuplicActivity.this,chatUrl, id,email, token );
        reportChatMessagesIdDataLoader.execute();

    }

    public void onFinishDataLoading(String response) {
        try {
            if(response!=null) {
                // A toast appears only when the response contains "reported"; other non-null
                // responses show nothing, and a null response shows the something-wrong message.
                if(response.contains("reported"))
                Toast.makeText(getApplicationContext(), Settings.getLocal(LabelKeys.report_sent,getString(R.string.The_Report_is_sent_to_Manager)), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getApplicationContext(), Settings.getLocal(LabelKeys.something_wrong,getString(R.string.Something_went_wrong)), Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            Toast.makeText(ChatPuplicActivity.this, Settings.getLocal(LabelKeys.check_internet,getString(R.string.Check_Your_Internet)), Toast.LENGTH_LONG).show();
            if(Settings.getFromPreference(ChatPuplicActivity.this, "domain").equalsIgnoreCase("NAOS") || constants.type== constants.TYPE.NAOS){
                Intent i = new Intent(ChatPuplicActivity.this, InternetIssue.class);
                startActivity(i);
            }

        }
    }

    /**
     * Called once for each stored row after every fetch result. The row's body is wrapped in a new
     * request the same way sendMessage does it.
     */
    public void sendMessageOffline(String groupId, String body, long id,Context context,DBHelper dbHelper) {
        String chatUrl=Settings.getUrlHeader(context);
        String email= Settings.getEmail(ChatPuplicActivity.this);
        String token= UserData.getInstance().user.getAuthentication_token() ;
        // When called from onFinishDataLoading, the DBHelper passed in is this activity's own
        // instance.
        this.dbHelper=dbHelper;
        ChatRoomMessage chatRoomMessage=  new ChatRoomMessage(body);
        ChatPublicRequest chatPublicRequest= new ChatPublicRequest(chatRoomMessage);
        List<GroupMessagesDataBase> allGroups = dbHelper.getAllGroups();
        // send each stored message only once
        if(dbID!=id) {
            dbID = id;
            // true and the row id tell the result handler to update or mark that stored row
            // instead of adding it to the list.
            SendPublicMessageDataLoader sendMessageTask = new SendPublicMessageDataLoader(context, this, chatPublicRequest, chatUrl, token, email, true,id);
            sendMessageTask.execute();

        }



    }

    @Override
    public void onBackPressed() {
        int homePageTheme = Settings.getIntFromPreference(this, "HOME_PAGE_THEME_KEY");
        // When this activity is the only one left in its task, going back opens the home class
        // chosen by the saved theme value and closes this screen; otherwise the default back
        // handling runs.
        if (isTaskRoot()) {
            startActivity(new Intent(getApplicationContext(), Settings.getHomeClass(homePageTheme)));
            finish();
        } else {
            super.onBackPressed();
        }
    }
}

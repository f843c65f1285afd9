/*
 * Shows the details of one informer notification, either sent or received, chosen by two intent
 * extras. onCreate inflates the layout and reads the extras into notificationId and
 * isSentNotification through initVars. It then binds the views and loads the company header logo
 * through initViews, and asks InformerHistoryViewModel for the matching details while observing
 * the matching LiveData. Each emitted response fills the title, date and message. A sent response
 * also replaces the image with the anon drawable and shows the receivers list and its label.
 */
package telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.ui.informer.informer_feature

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import telvoto.purplebureau_hr_system_android_frontend.Components.UI.PurpleTextView
import telvoto.purplebureau_hr_system_android_frontend.DataBase.entities.Employee
import telvoto.purplebureau_hr_system_android_frontend.R
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings
import telvoto.purplebureau_hr_system_android_frontend.Singletone.UserData
import telvoto.purplebureau_hr_system_android_frontend.base.BSActivity
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.data.models.informer.received_history.InformerReceivedDetailsResponse
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.data.models.informer.sent_history.InformerSentDetailsResponse
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.ui.informer.adapters.InformerReceiversAdapter
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorCallBack
import telvoto.purplebureau_hr_system_android_frontend.utils.UtilDate

class InformerNotificationDetailsActivity : BSActivity<InformerHistoryViewModel>() {

    private var employee: Employee? = null
    private lateinit var userImage: ImageView
    lateinit var username: PurpleTextView
    private lateinit var notificationTitle: PurpleTextView
    private lateinit var notificationDate: PurpleTextView
    private lateinit var notificationDesc: PurpleTextView
    private lateinit var receiversLabel: PurpleTextView

    private lateinit var receiversRecycler: RecyclerView
    private lateinit var informerReceiversAdapter: InformerReceiversAdapter

    /**
     * Stays -1 when the intent has no "notification_details_key" extra, and is then passed to the
     * view model unchanged.
     */
    private var notificationId = -1
    /**
     * True selects the sent-notification request and UI; false, also the value when the extra is
     * missing, selects the received one.
     */
    private var isSentNotification = false

    /**
     * Creates the view model scoped to this activity and stores it in the inherited viewModel
     * field that both detail requests use.
     */
    override fun getViewModel(): InformerHistoryViewModel {
        viewModel = ViewModelProvider(this)[InformerHistoryViewModel::class.java]
        return viewModel
    }

    override fun getCurrentOwner(): LifecycleOwner = this

    override fun getErrorCallBack(): ErrorCallBack = TODO("Not yet implemented")
    override fun getContentLayout() = R.layout.activity_informer_notification_details

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_informer_notification_details)
        title = Settings.getLocal(LabelKeys.notifications, "Notifications")

        // Must run before the branch below, which reads notificationId and isSentNotification
        // from the intent.
        initVars()
        // Must also run before the requests, so the lateinit views exist when an observer delivers
        // a response.
        initViews()

        if (isSentNotification) {
            //Sent notification
            getSentNotificationDetails(notificationId)
        } else {
            //Received notification
            getReceivedNotificationDetails(notificationId)
        }

    }

    private fun initViews() {
        userImage = findViewById(R.id.activity_informer_notification_details_user_image)
        username = findViewById(R.id.activity_informer_notification_details_user_name)
        notificationTitle =
            findViewById(R.id.activity_informer_notification_details_title)
        notificationDate =
            findViewById(R.id.activity_informer_notification_details_date)
        notificationDesc =
            findViewById(R.id.activity_informer_notification_details_description)
        receiversLabel =
            findViewById(R.id.activity_informer_notification_details_receivers_label)
        receiversRecycler =
            findViewById(R.id.activity_informer_notification_details_receivers_recycler)

        val company = UserData.getInstance().company
        // The logo URL is the Settings URL header followed by the company's headerLogo path; the
        // anon drawable shows while loading and if loading fails.
        val urlLogo =
            StringBuilder().append(Settings.getUrlHeader(this)).append(company.headerLogo)
                .toString()

        Settings.getInstance(this).load(urlLogo)
            .placeholder(R.drawable.anon).error(R.drawable.anon)
            .into(userImage)
    }

    private fun initVars() {
        employee = UserData.getInstance().employee
        notificationId = intent.getIntExtra("notification_details_key", -1)
        isSentNotification = intent.getBooleanExtra("notification_type_key", false)
    }

    /**
     * Starts the request and then observes the LiveData, so every later emission calls
     * updateReceivedUI again while this activity is active.
     */
    private fun getReceivedNotificationDetails(id: Int) {
        viewModel.getReceivedNotificationDetails(id)
        viewModel.receivedNotificationDetailsMutableLiveData.observe(this) { response ->
            updateReceivedUI(response)
        }
    }

    /**
     * Same pattern as the received path, but it observes the sent LiveData and renders through
     * updateSentUI.
     */
    private fun getSentNotificationDetails(id: Int) {
        viewModel.getSentNotificationDetails(id)
        viewModel.sentNotificationDetailsMutableLiveData.observe(this) { response ->
            updateSentUI(response)
        }
    }

    fun updateReceivedUI(notificationData: InformerReceivedDetailsResponse) {
        // An empty sentAt leaves the date view as it was, instead of formatting an empty string.
        if (notificationData.sentAt.length > 0) {
            notificationDate.text = UtilDate().getDateInDeviceFormat(notificationData.sentAt)
        }
        notificationTitle.text = notificationData.title
        notificationDesc.text = notificationData.message
    }

    fun updateSentUI(notificationData: InformerSentDetailsResponse) {
        // Replaces the company logo loaded in initViews with the anon drawable; sent details nest
        // title, date and message in notificationDetails.
        Settings.getInstance(this).load(R.drawable.anon).placeholder(R.drawable.anon)
            .error(R.drawable.anon)
            .into(userImage)
        notificationDate.text =
            UtilDate().getDateInDeviceFormat(notificationData.notificationDetails.sentAt)
        notificationTitle.text = notificationData.notificationDetails.title
        notificationDesc.text = notificationData.notificationDetails.message

        // A new adapter over sendToDetails is built on each emission and replaces the previous one
        // on the recycler.
        informerReceiversAdapter =
            InformerReceiversAdapter(this, notificationData.sendToDetails)

        informerReceiversAdapter.notifyDataSetChanged()

        receiversRecycler.adapter = informerReceiversAdapter
        // The recycler and its label only become visible here, so a received notification keeps
        // whatever visibility the layout sets.
        receiversRecycler.setVisibility(View.VISIBLE)
        receiversLabel.setVisibility(View.VISIBLE)
    }
}

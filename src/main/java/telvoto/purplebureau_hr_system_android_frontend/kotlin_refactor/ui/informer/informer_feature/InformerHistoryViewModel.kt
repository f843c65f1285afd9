/*
 * Loads the employee's informer history and one notification's details, each into its own
 * LiveData. Each request goes through load, which marks retrieval started, runs on the io
 * scheduler, sets the answer on the main thread and marks retrieval finished.
 */
package telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.ui.informer.informer_feature

import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import telvoto.purplebureau_hr_system_android_frontend.base.BaseViewModel
import telvoto.purplebureau_hr_system_android_frontend.data.network.ApiClient
import telvoto.purplebureau_hr_system_android_frontend.data.network.NotificationsApi
import telvoto.purplebureau_hr_system_android_frontend.fcm.AppController
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.data.models.informer.InformerHistoryItem
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.data.models.informer.received_history.InformerReceivedDetailsResponse
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.data.models.informer.sent_history.InformerSentDetailsResponse

/**
 * The employee's informer history (received and sent) and the details of one notification.
 */
class InformerHistoryViewModel : BaseViewModel() {
    /**
     * Sent and received history share this LiveData, so it holds whichever list arrived last.
     */
    val historyMutableLiveData = MutableLiveData<List<InformerHistoryItem>>()
    val receivedNotificationDetailsMutableLiveData = MutableLiveData<InformerReceivedDetailsResponse>()
    val sentNotificationDetailsMutableLiveData = MutableLiveData<InformerSentDetailsResponse>()

    /**
     * A getter, so each access builds the API through ApiClient.create.
     */
    private val api: NotificationsApi
        get() = ApiClient.create(AppController.context, NotificationsApi::class.java)

    /**
     * true asks for "sent", false for "received"; only the list inside the response is published.
     */
    fun getHistory(sent: Boolean) =
        load(api.getInformerHistory(if (sent) "sent" else "received").map { it.data }, historyMutableLiveData)

    fun getReceivedNotificationDetails(id: Int) = load(api.getReceivedDetails(id), receivedNotificationDetailsMutableLiveData)

    fun getSentNotificationDetails(id: Int) = load(api.getSentDetails(id), sentNotificationDetailsMutableLiveData)

    private fun <T> load(request: Observable<T>, target: MutableLiveData<T>) {
        onRetrieveDataStart()
        // doFinally calls onRetrieveDataFinish after success, error or disposal, pairing each
        // onRetrieveDataStart; a failure is only printed and the LiveData keeps its last value, so
        // observers see no error.
        compositeDisposable.add(request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .doFinally { onRetrieveDataFinish() }
            .subscribe({ target.value = it }, { it.printStackTrace() }))
    }
}

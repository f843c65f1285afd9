package telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.data.models.informer.sent_history

import com.google.gson.annotations.SerializedName

/**
 * An informer notification the employee sent, and whom it went to.
 */
data class InformerSentDetailsResponse(
    @SerializedName("notification_details") val notificationDetails: NotificationDetails = NotificationDetails(),
    @SerializedName("send_to_details") val sendToDetails: List<SendToDetails> = emptyList()
)

data class NotificationDetails(
    @SerializedName("sent_at") val sentAt: String = "",
    val title: String = "",
    val message: String = ""
)

/** A receiver; receivedAt stays null until the receiver has opened it. */
data class SendToDetails(
    @SerializedName("full_name") val fullName: String = "",
    @SerializedName("received_at") val receivedAt: String? = null
)

package telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.data.models.informer.received_history

import com.google.gson.annotations.SerializedName

/**
 * An informer notification the employee received.
 */
data class InformerReceivedDetailsResponse(
    @SerializedName("sent_at") val sentAt: String = "",
    val title: String = "",
    val message: String = ""
)

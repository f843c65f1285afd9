package telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.data.models.informer

import com.google.gson.annotations.SerializedName

/**
 * The informer notifications the employee received or sent.
 */
data class InformerHistoryResponse(val data: List<InformerHistoryItem> = emptyList())

data class InformerHistoryItem(
    val id: Int = 0,
    val title: String = "",
    val message: String = "",
    @SerializedName("sent_at") val sentAt: String = "",
    /** The sender's name on a received one, the receivers' count on a sent one. */
    @SerializedName("sender_name") val senderName: String? = null,
    @SerializedName("receivers_count") val receiversCount: Int = 0
)

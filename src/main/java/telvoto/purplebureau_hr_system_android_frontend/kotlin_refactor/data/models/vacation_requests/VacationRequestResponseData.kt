package telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.data.models.vacation_requests

import com.google.gson.annotations.SerializedName
import telvoto.purplebureau_hr_system_android_frontend.models.RequestDefinitions

/**
 * A subordinate's request as the manager sees it: dates "yyyy-MM-dd'T'HH:mm:ss.SSS", status "0"
 * pending, "1" approved, "2" rejected, and the manager's and HR's own decisions.
 */
data class VacationRequestResponseData(
    val id: Int,
    val employee: RequestEmployee,
    @SerializedName("requests_definition") val requestsDefinition: RequestDefinitions?,
    @SerializedName("number_days") val numberDays: String?,
    @SerializedName("date_from") val from: String,
    @SerializedName("date_to") val to: String,
    @SerializedName("start_time") val startTime: String?,
    @SerializedName("end_time") val endTime: String?,
    val status: String?,
    @SerializedName("status_manager") val statusManager: String?,
    @SerializedName("status_hr") val statusHr: String?,
    @SerializedName("approval_hint") val approvalHint: String?,
    @SerializedName("show_buttons") val showButtons: Boolean
)

data class RequestEmployee(
    @SerializedName("full_name") val fullName: String?,
    @SerializedName("avatar_mobile") val avatarMobile: String?
)

/** A page of requests and the page count. */
data class VacationRequestsPage(val data: List<VacationRequestResponseData>, val meta: PageMeta)

data class PageMeta(@SerializedName("total_pages") val totalPages: Int)

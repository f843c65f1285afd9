package telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.data.models.todo

import com.google.gson.annotations.SerializedName
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.data.models.api_base.ListingResponseData
import java.io.Serializable

/**
 * A to-do task as the server lists it, with the names of its chosen category, client, project,
 * group, task type and assignee.
 */
data class Task(
    val id: Int,
    val title: String?,
    val note: String?,
    @SerializedName("start_date") val startDate: String,
    @SerializedName("due_to") val dueTo: String,
    val progress: Int,
    val done: Boolean,
    @SerializedName("pos_lat") val posLat: String?,
    @SerializedName("pos_long") val posLong: String?,
    val category: ListingResponseData?,
    val client: ListingResponseData?,
    val project: ListingResponseData?,
    val group: ListingResponseData?,
    val task: ListingResponseData?,
    @SerializedName("assigned_to") val assignedTo: ListingResponseData?
) : Serializable

package telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.data.models.todo

import com.google.gson.annotations.SerializedName

/**
 * The body that adds or edits a to-do task; the form fills it positionally.
 */
data class AddEditToDoRequestBody(
    val id: Int?,
    val title: String,
    @SerializedName("category_id") val categoryId: Int?,
    @SerializedName("pos_lat") val posLat: String,
    @SerializedName("is_private") val isPrivate: Boolean,
    @SerializedName("branch_id") val branchId: Int?,
    @SerializedName("group_id") val groupId: Int?,
    val progress: Int,
    val priority: String,
    @SerializedName("project_id") val projectId: Int?,
    @SerializedName("due_to") val dueTo: String,
    @SerializedName("pos_long") val posLong: String,
    @SerializedName("parent_id") val parentId: Int?,
    @SerializedName("assigned_to_id") val assignedToId: Int?,
    val done: Boolean,
    @SerializedName("client_id") val clientId: Int?,
    val status: String,
    @SerializedName("start_date") val startDate: String,
    @SerializedName("task_id") val taskId: Int?,
    val note: String
)

package telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.data.models.api_base

import java.io.Serializable

/**
 * One choice of a server listing (a category, branch, client, project, group, task ...).
 */
data class ListingResponseData(val id: Int, val name: String?) : Serializable

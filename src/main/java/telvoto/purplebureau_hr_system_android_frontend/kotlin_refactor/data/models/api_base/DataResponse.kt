package telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.data.models.api_base

/**
 * The server's answer that wraps its content in "data".
 */
data class DataResponse<T>(val data: T)

package telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.util

/**
 * The state of a request as the screens observe it: loading, its data, or its error.
 */
abstract class Resource<T>(val data: T? = null, val message: String? = null, val exception: Throwable? = null) {
    class Success<T>(data: T) : Resource<T>(data)
    class Error<T>(message: String?, exception: Throwable? = null) : Resource<T>(null, message, exception)
    class Loading<T> : Resource<T>()
}

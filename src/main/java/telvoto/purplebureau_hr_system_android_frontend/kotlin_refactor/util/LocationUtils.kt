package telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.util

import android.content.Context
import android.location.Geocoder
import java.io.IOException
import java.util.Locale

/**
 * Turns coordinates into the address shown to the employee.
 */
class LocationUtils {
    /** The street address of the place, or its coordinates when none is known. */
    fun getCompleteAddressString(context: Context, latitude: Double, longitude: Double): String {
        val address = try {
            Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1)?.firstOrNull()?.getAddressLine(0)
        } catch (e: IOException) {
            null
        }
        return address ?: "$latitude, $longitude"
    }
}

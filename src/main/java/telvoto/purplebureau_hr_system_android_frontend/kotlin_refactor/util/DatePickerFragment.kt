package telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.util

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import java.util.Calendar

/**
 * A date picker opened on today, bounded by minDate and maxDate (-1: no bound); the picked day goes
 * to the host activity's OnDateSetListener.
 */
class DatePickerFragment(private val minDate: Long, private val maxDate: Long) : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val today = Calendar.getInstance()
        return DatePickerDialog(requireActivity(), activity as DatePickerDialog.OnDateSetListener,
            today[Calendar.YEAR], today[Calendar.MONTH], today[Calendar.DAY_OF_MONTH]).apply {
            if (minDate != -1L) datePicker.minDate = minDate
            if (maxDate != -1L) datePicker.maxDate = maxDate
        }
    }
}

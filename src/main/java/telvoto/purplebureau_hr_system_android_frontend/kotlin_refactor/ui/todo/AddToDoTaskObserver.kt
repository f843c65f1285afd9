/*
 * Tracks an add-task request for AddToDoItemActivity: Loading raises the view model's loading
 * flag, and Success and Error lower it. When the request reports true, it shows a localized toast,
 * opens NewToDoActivity and finishes the current screen. On failure it shows an ErrorView whose
 * callback is bound to this observer.
 */
package telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.ui.todo

import android.content.Intent
import android.widget.Toast
import androidx.lifecycle.Observer
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.data.models.todo.AddEditToDoRequestBody
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.util.Resource
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorView

class AddToDoTaskObserver(
    val activity: AddToDoItemActivity,
    val addTaskObj: AddEditToDoRequestBody
) : Observer<Resource<Boolean>> {
    override fun onChanged(it: Resource<Boolean>) {
        when(it) {
            is Resource.Success -> {
                activity.viewModel.loading.value = false
                // Success must carry non-null data, because !! throws otherwise. A false result
                // only clears the loading flag and leaves the form open.
                val result = it.data!!
                if (result) {
                    Toast.makeText(activity, Settings.getLocal(LabelKeys.task_is_added_successfully, "Task is added successfully"), Toast.LENGTH_SHORT).show()
                    val myIntent  = Intent(activity, NewToDoActivity::class.java)
                    activity.startActivity(myIntent)
                    // finish() takes this screen off the back stack, so going back from
                    // NewToDoActivity does not return to the form that was just submitted.
                    activity.finish()
                }
            }
            is Resource.Error -> {
                activity.viewModel.loading.value = false
                // When the Error carries an exception, the overload that also takes the activity
                // is used. Otherwise only the message is shown in the activity's layout.
                if (it.exception != null) {
                    ErrorView.show(
                        activity,
                        activity.viewLayout,
                        it.exception,
                        AddToDoTaskErrorCallBack(this)
                    )
                } else {
                    ErrorView.show(
                        activity.viewLayout,
                        it.message,
                        AddToDoTaskErrorCallBack(this)
                    )
                }
            }
            is Resource.Loading -> {
                activity.viewModel.loading.value = true
            }
        }
    }
}

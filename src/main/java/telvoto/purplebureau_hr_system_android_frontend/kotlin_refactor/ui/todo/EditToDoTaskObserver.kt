/*
 * Tracks an edit-task request for AddToDoItemActivity. The view model's loading flag is true on
 * Loading and false on Success or Error. A Success with non-null data shows a localized toast,
 * opens NewToDoActivity and finishes this screen. Any Error shows the internal server dialog with
 * a callback bound to this observer.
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

class EditToDoTaskObserver(
    val activity: AddToDoItemActivity,
    val editTaskObj: AddEditToDoRequestBody
) : Observer<Resource<AddEditToDoRequestBody>> {
    override fun onChanged(value: Resource<AddEditToDoRequestBody>) {
        when (value) {
            is Resource.Success -> {
                activity.viewModel.loading.value = false
                // A Success whose data is null is not treated as a failure. Loading stops and the
                // edit form stays open with no message.
                if (value.data != null) {
                    Toast.makeText(
                        activity,
                        Settings.getLocal(
                            LabelKeys.task_is_edited_successfully,
                            "task is edited successfully"
                        ),
                        Toast.LENGTH_SHORT
                    ).show()

                    val myIntent =
                        Intent(activity, NewToDoActivity::class.java)
                    activity.startActivity(myIntent)
                    activity.finish()
                }
            }
            is Resource.Error -> {
                activity.viewModel.loading.value = false
                // The Error's message and exception are not inspected, so every failure produces
                // this same dialog.
                ErrorView.showInternalServerDialog(
                    activity,
                    EditToDoTaskErrorCallBack(this)
                )
            }
            is Resource.Loading -> {
                activity.viewModel.loading.value = true
            }
        }
    }
}

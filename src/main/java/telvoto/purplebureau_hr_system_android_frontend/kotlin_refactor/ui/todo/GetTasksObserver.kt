/*
 * Turns the states of the task-type request into changes on AddToDoItemActivity. Loading is
 * mirrored into the view model's loading flag. On success the map is stored on the activity,
 * isFirstTimeTasks is cleared and the chooser opens with the current selectedTaskId preselected. A
 * choice writes its name into the task field and its id into selectedTaskId. An error offers a
 * dialog whose retry requests the task types again.
 */
package telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.ui.todo

import androidx.lifecycle.Observer
import telvoto.purplebureau_hr_system_android_frontend.R
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.data.models.api_base.ListingResponseData
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.util.Resource
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorView
import telvoto.purplebureau_hr_system_android_frontend.utils.dialog_util.AppAlertDialog

/**
 * Fetches the task types for the to-do form and opens the chooser once the list arrives.
 */
class GetTasksObserver(val activity: AddToDoItemActivity) : Observer<Resource<HashMap<Int, ListingResponseData>>> {
    override fun onChanged(it: Resource<HashMap<Int, ListingResponseData>>) {
        activity.viewModel.loading.value = it is Resource.Loading
        if (it is Resource.Success) {
            // Success always carries non-null data, since Resource.Success takes its data as a
            // required argument.
            activity.tasksDataMap = it.data!!
            activity.isFirstTimeTasks = false
            AppAlertDialog.setupChooseToDoFieldsDialog(activity, R.drawable.ic_group, LabelKeys.select_task,
                activity.selectedTaskId, activity.tasksDataMap) { name, id ->
                activity.tasksEditText.setText(name)
                activity.selectedTaskId = id
            }
        } else if (it is Resource.Error) {
            ErrorView.showInternetErrorDialog(activity) { activity.viewModel.getTasks() }
        }
    }
}

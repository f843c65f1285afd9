/*
 * Handles the group-list request for AddToDoItemActivity. Success stores the id-keyed group map on
 * the activity, clears isFirstTimeGroups and opens the group choose dialog. Error opens the
 * internet error dialog with GroupsErrorCallBack. Each state also sets the view model's loading
 * flag, true only for Loading.
 */
package telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.ui.todo

import androidx.lifecycle.Observer
import telvoto.purplebureau_hr_system_android_frontend.R
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.data.models.api_base.ListingResponseData
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.util.Resource
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorView
import telvoto.purplebureau_hr_system_android_frontend.utils.dialog_util.AppAlertDialog

class GetGroupsObserver(
    val activity: AddToDoItemActivity
) : Observer<Resource<HashMap<Int, ListingResponseData>>> {
    override fun onChanged(it: Resource<HashMap<Int, ListingResponseData>>) {
        when(it) {
            is Resource.Success -> {
                activity.viewModel.loading.value = false
                // The map the activity held before is emptied and then swapped for the response
                // map. Null Success data throws at the !!.
                activity.groupsDataMap.clear()
                activity.groupsDataMap = it.data!!
                activity.isFirstTimeGroups = false
                // The dialog receives the activity's selectedGroupId along with the new map. Its
                // buttons report to GroupsDialogButtonsClick, which wraps this observer.
                AppAlertDialog.setupChooseToDoFieldsDialog(
                    activity,
                    R.drawable.ic_group,
                    LabelKeys.select_group,
                    activity.selectedGroupId,
                    activity.groupsDataMap,
                    GroupsDialogButtonsClick(this)
                )
            }
            is Resource.Error -> {
                activity.viewModel.loading.value = false
                ErrorView.showInternetErrorDialog(
                    activity,
                    GroupsErrorCallBack(this)
                )
            }
            is Resource.Loading -> {
                activity.viewModel.loading.value = true
            }
        }
    }
}

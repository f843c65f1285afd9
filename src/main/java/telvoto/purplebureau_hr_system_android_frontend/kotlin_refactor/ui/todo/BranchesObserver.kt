/*
 * Handles the branch-list request for AddToDoItemActivity. Loading sets the view model's loading
 * flag to true, and Success and Error set it to false. Success stores the id-keyed branch map on
 * the activity and opens the choose dialog. Error opens the internet error dialog with a callback
 * bound to this observer.
 */
package telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.ui.todo

import androidx.lifecycle.Observer
import telvoto.purplebureau_hr_system_android_frontend.R
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.data.models.api_base.ListingResponseData
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.util.Resource
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorView
import telvoto.purplebureau_hr_system_android_frontend.utils.dialog_util.AppAlertDialog

class GetBranchesObserver(
    val activity: AddToDoItemActivity
) : Observer<Resource<HashMap<Int, ListingResponseData>>> {
    override fun onChanged(it: Resource<HashMap<Int, ListingResponseData>>) {
        when(it) {
            is Resource.Success -> {
                activity.viewModel.loading.value = false
                // The previous map object is emptied before the field is pointed at the response
                // map, so any other holder of the old reference now sees an empty map.
                activity.branchesDataMap.clear()
                activity.branchesDataMap = it.data!!
                activity.isFirstTimeBranches = false
                // The dialog gets the activity's current selectedBranchId together with the new
                // map. Its button clicks go to BranchesDialogButtonsClick, which holds this
                // observer.
                AppAlertDialog.setupChooseToDoFieldsDialog(
                    activity,
                    R.drawable.ic_branch,
                    LabelKeys.select_branch,
                    activity.selectedBranchId,
                    activity.branchesDataMap,
                    BranchesDialogButtonsClick(this)
                )
            }
            is Resource.Error -> {
                activity.viewModel.loading.value = false
                ErrorView.showInternetErrorDialog(
                    activity,
                    BranchesErrorCallBack(this)
                )
            }
            is Resource.Loading -> {
                activity.viewModel.loading.value = true
            }
        }
    }
}

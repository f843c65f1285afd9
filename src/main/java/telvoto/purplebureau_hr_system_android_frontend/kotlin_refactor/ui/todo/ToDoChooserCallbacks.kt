/*
 * Connects the to-do form's choice dialogs and error dialogs to the form screen, each class
 * reaching the activity through the observer that created it. The done-click classes put the
 * chosen name in a text field for display and keep the chosen id separately for the request body.
 * The error callbacks re-issue the same view-model call that feeds their observer's state. Add and
 * edit retries resend the body already stored on their observer.
 */
package telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.ui.todo

import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorCallBack
import telvoto.purplebureau_hr_system_android_frontend.utils.dialog_util.AppAlertDialog

/*
 * What the to-do form's observers hand their dialogs: the chosen value goes into the form, and a
 * retry asks the server again.
 */

class BranchesDialogButtonsClick(private val observer: GetBranchesObserver) : AppAlertDialog.OnDialogButtonsClick {
    /**
     * The name is only for display; selectedBranchId is what the form sends.
     */
    override fun onDoneButtonClick(name: String, id: Int) {
        observer.activity.branchEditText.setText(name)
        observer.activity.selectedBranchId = id
    }
}

class CategoriesDialogButtonsClick(private val observer: GetCategoriesObserver) : AppAlertDialog.OnDialogButtonsClick {
    override fun onDoneButtonClick(name: String, id: Int) {
        observer.activity.categoryEditText.setText(name)
        observer.activity.selectedCategoryId = id
    }
}

class ClientsDialogButtonsClick(private val observer: GetClientsObserver) : AppAlertDialog.OnDialogButtonsClick {
    override fun onDoneButtonClick(name: String, id: Int) {
        observer.activity.clientEditText.setText(name)
        observer.activity.selectedClientId = id
    }
}

class GroupsDialogButtonsClick(private val observer: GetGroupsObserver) : AppAlertDialog.OnDialogButtonsClick {
    override fun onDoneButtonClick(name: String, id: Int) {
        observer.activity.groupEditText.setText(name)
        observer.activity.selectedGroupId = id
    }
}

class ProjectsDialogButtonsClick(private val observer: GetProjectsObserver) : AppAlertDialog.OnDialogButtonsClick {
    override fun onDoneButtonClick(name: String, id: Int) {
        observer.activity.projectEditText.setText(name)
        observer.activity.selectedProjectId = id
    }
}

/**
 * Reloads the branches list, which posts its new states to the same "branches" LiveData.
 */
class BranchesErrorCallBack(private val observer: GetBranchesObserver) : ErrorCallBack {
    override fun onClickTryAgain() = observer.activity.viewModel.getBranches()
}

class CategoriesErrorCallBack(private val observer: GetCategoriesObserver) : ErrorCallBack {
    override fun onClickTryAgain() = observer.activity.viewModel.getCategories()
}

class ClientsErrorCallBack(private val observer: GetClientsObserver) : ErrorCallBack {
    override fun onClickTryAgain() = observer.activity.viewModel.getClients()
}

class GroupsErrorCallBack(private val observer: GetGroupsObserver) : ErrorCallBack {
    override fun onClickTryAgain() = observer.activity.viewModel.getGroups()
}

class ProjectsErrorCallBack(private val observer: GetProjectsObserver) : ErrorCallBack {
    override fun onClickTryAgain() = observer.activity.viewModel.getProjects()
}

class AddToDoTaskErrorCallBack(private val observer: AddToDoTaskObserver) : ErrorCallBack {
    /**
     * Resends the body the observer kept from the failed attempt, unchanged.
     */
    override fun onClickTryAgain() = observer.activity.viewModel.addToDoTask(observer.addTaskObj)
}

class EditToDoTaskErrorCallBack(private val observer: EditToDoTaskObserver) : ErrorCallBack {
    /**
     * The task id comes from the activity's current task, and the body from the observer's last
     * attempt.
     */
    override fun onClickTryAgain() = observer.activity.viewModel.editTasks(observer.activity.task.id, observer.editTaskObj)
}

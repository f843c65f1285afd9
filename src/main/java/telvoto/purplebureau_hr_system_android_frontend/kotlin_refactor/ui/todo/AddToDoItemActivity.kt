package telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.ui.todo

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.Toast

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.rtchagas.pingplacepicker.PingPlacePicker

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Calendar

import telvoto.purplebureau_hr_system_android_frontend.Components.UI.PurpleButton
import telvoto.purplebureau_hr_system_android_frontend.R
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings
import telvoto.purplebureau_hr_system_android_frontend.base.BSActivity
import telvoto.purplebureau_hr_system_android_frontend.data.repositories.EmployeesRepository
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.data.models.api_base.ListingResponseData
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.data.models.todo.AddEditToDoRequestBody
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.data.models.todo.Task
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.util.DatePickerFragment
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.util.LocationUtils
import telvoto.purplebureau_hr_system_android_frontend.ui.viewmodels.EmployeesViewModel
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorCallBack
import telvoto.purplebureau_hr_system_android_frontend.utils.UtilDate
import telvoto.purplebureau_hr_system_android_frontend.utils.dialog_util.AppAlertDialog

class AddToDoItemActivity : BSActivity<ToDoViewModel>(), DatePickerDialog.OnDateSetListener {

    private lateinit var assignToEditText: TextInputEditText
    private lateinit var assignToTextInputLayout: TextInputLayout
    private lateinit var addNoteEditText: TextInputEditText
    private lateinit var addNoteTextInputLayout: TextInputLayout
    private lateinit var titleTextInputLayout: TextInputLayout
    private lateinit var titleEditText: TextInputEditText
    /**
     * Both dates hold the ISO string from onDateSet, or the date part of the edited task.
     * validateTaskFields compares these two strings, not the text shown in the fields, and both
     * stay empty until a date is picked or loaded.
     */
    private var startDate: String = ""
    private var dueDate: String = ""
    /**
     * -1 means no bound chosen yet. dueDatePickerMinDate changes only after a start date is
     * picked.
     */
    private var startDatePickerMaxDate: Long = -1
    private var dueDatePickerMinDate: Long = -1
    private lateinit var locationEditText: TextInputEditText
    lateinit var viewLayout: LinearLayout
    private lateinit var locationUtils: LocationUtils
    lateinit var categoryEditText: TextInputEditText
    /**
     * Assigned only in onCreate for an edit launch; the Done handler reads task.id only when the
     * Intent carries "to_to_obj".
     */
    lateinit var task: Task
    /**
     * Copied from the edited task and sent back unchanged in the request body, so a new task is
     * sent with false.
     */
    var done = false
    private lateinit var employeesViewModel: EmployeesViewModel
    private var selectedAssignToId: Int? = null

    lateinit var tasksEditText: TextInputEditText

    lateinit var groupEditText: TextInputEditText
    /**
     * Each selected id is null until the user picks a value in its chooser or fillViewsToEdit
     * loads it. It goes into the request body as it stands, so an untouched field is sent as null.
     */
    var selectedCategoryId: Int? = null
    var selectedBranchId: Int? = null
    var selectedProjectId: Int? = null
    var selectedGroupId: Int? = null
    var selectedClientId: Int? = null


    private lateinit var progressEditText: TextInputEditText
    private var selectedProgressId: Int? = null

    lateinit var branchEditText: TextInputEditText
    var selectedTaskId: Int? = null

    lateinit var projectEditText: TextInputEditText
    lateinit var clientEditText: TextInputEditText
    private lateinit var doneBtn: PurpleButton
    private lateinit var progressTextInputLayout: TextInputLayout
    private lateinit var startDateTextInputLayout: TextInputLayout
    private lateinit var dueDateTextInputLayout: TextInputLayout
    private lateinit var categoryTextInputLayout: TextInputLayout
    private lateinit var branchTextInputLayout: TextInputLayout
    private lateinit var clientTextInputLayout: TextInputLayout
    private lateinit var projectTextInputLayout: TextInputLayout
    private lateinit var groupTextInputLayout: TextInputLayout
    private lateinit var locationTextInputLayout: TextInputLayout
    private lateinit var taskTextInputLayout: TextInputLayout

    /**
     * getBranches fetches from the server only while isFirstTimeBranches is true and this map is
     * empty. Otherwise it opens the chooser on the map as it stands. Clients, projects,
     * categories, groups and tasks below follow the same pair-of-fields pattern.
     */
    var branchesDataMap: java.util.HashMap<Int, ListingResponseData> = HashMap()
    var isFirstTimeBranches = true


    var clientsDataMap: java.util.HashMap<Int, ListingResponseData> = HashMap()
    var isFirstTimeClients = true

    var projectsDataMap: java.util.HashMap<Int, ListingResponseData> = HashMap()
    var isFirstTimeProjects = true

    var categoriesDataMap: java.util.HashMap<Int, ListingResponseData> = HashMap()
    var isFirstTimeCategories = true

    var groupsDataMap: java.util.HashMap<Int, ListingResponseData> = HashMap()
    var isFirstTimeGroups = true

    var tasksDataMap: java.util.HashMap<Int, ListingResponseData> = HashMap()
    var isFirstTimeTasks = true


    /**
     * Coordinates are kept as strings, with empty meaning no location. They are set by the
     * place-picker result or by fillViewsToEdit and are passed as strings into the request body.
     */
    private var posLat: String = ""
    private var posLong: String = ""

    override fun getViewModel(): ToDoViewModel {
        viewModel = ViewModelProvider(this)[ToDoViewModel::class.java]

        return viewModel
    }

    override fun getCurrentOwner(): LifecycleOwner {
        return this
    }

    override fun getContentLayout(): Int {
        return R.layout.activity_add_to_do_item
    }

    override fun getErrorCallBack(): ErrorCallBack {
        TODO("Not yet implemented")
    }

    /**
     * Order matters here: initVars creates locationUtils and initViews binds the views, and
     * fillViewsToEdit needs both. Running it earlier would hit uninitialized lateinit properties.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        settingObservers()
        title = Settings.getLocal(LabelKeys.todo, "Todo")
        initVars()
        initViews()

        // Edit mode needs EDIT_KEY set to true and the "to_to_obj" extra. Without both, the form
        // stays blank with progress "0".
        if (intent.extras != null && intent.extras!!.getBoolean("EDIT_KEY") && intent.hasExtra("to_to_obj")
        ) {
            // The extra must deserialize to a Task; the unchecked cast throws for any other type.
            task = intent.extras!!.getSerializable("to_to_obj") as Task
            done = task.done
            fillViewsToEdit(task)

        }
    }

    /**
     * Tells onDateSet which field the open picker belongs to; only one picker is expected to be
     * open at a time.
     */
    private var startDateFlag: Boolean = false
    private lateinit var startDateEditText: TextInputEditText
    private lateinit var dueDateEditText: TextInputEditText


    /**
     * The factory supplies an EmployeesViewModel that observes on the main thread and does its
     * work on the io scheduler. ViewModelProvider hands back an existing instance if one is
     * already stored for this activity.
     */
    private fun initVars() {
        employeesViewModel = ViewModelProvider(this, createViewModelFactory(
                EmployeesViewModel(
                        EmployeesRepository(),
                        AndroidSchedulers.mainThread(),
                        Schedulers.io()
                )
        )
        )[EmployeesViewModel::class.java]
        // Used by fillViewsToEdit and onActivityResult to turn a latitude and longitude pair into
        // a readable address.
        locationUtils = LocationUtils()
    }

    /**
     * Binds every field and layout, sets the translated hints, then attaches the click listeners
     * that open pickers, choosers or the place picker.
     */
    private fun initViews() {

        startDateEditText = findViewById(R.id.activity_add_to_do_item_start_date_edit_text)
        startDateTextInputLayout = findViewById(R.id.toDo_startDate_inputLayout)
        taskTextInputLayout = findViewById(R.id.toDo_startDate_inputLayout)
        dueDateEditText = findViewById(R.id.activity_add_to_do_item_due_date_edit_text)
        dueDateTextInputLayout = findViewById(R.id.toDo_dueDate_inputLayout)
        categoryEditText = findViewById(R.id.activity_add_to_do_item_category_edit_text)
        categoryTextInputLayout = findViewById(R.id.toDo_category_inputLayout)
        branchEditText = findViewById(R.id.activity_add_to_do_item_branch_edit_text)
        branchTextInputLayout = findViewById(R.id.toDo_branch_inputLayout)
        clientEditText = findViewById(R.id.activity_add_to_do_item_client_edit_text)
        clientTextInputLayout = findViewById(R.id.toDo_client_inputLayout)
        projectEditText = findViewById(R.id.activity_add_to_do_item_project_edit_text)
        projectTextInputLayout = findViewById(R.id.toDo_project_inputLayout)
        groupEditText = findViewById(R.id.activity_add_to_do_item_group_edit_text)
        groupTextInputLayout = findViewById(R.id.toDo_group_inputLayout)
        tasksEditText = findViewById(R.id.activity_add_to_do_item_task_edit_text)
        taskTextInputLayout = findViewById(R.id.toDo_task_inputLayout)
        doneBtn = findViewById(R.id.activity_add_to_do_item_done_btn)


        progressEditText = findViewById(R.id.activity_add_to_do_item_task_progress_text)
        progressTextInputLayout = findViewById(R.id.toDo_progress_inputLayout)

        assignToEditText = findViewById(R.id.activity_add_to_do_item_task_assignTo_text)
        assignToTextInputLayout = findViewById(R.id.toDo_assignTo_inputLayout)

        locationEditText = findViewById(R.id.activity_add_to_do_item_task_location_text)
        locationTextInputLayout = findViewById(R.id.toDo_location_inputLayout)

        addNoteEditText = findViewById(R.id.activity_add_to_do_item_add_note_edit_text)
        addNoteTextInputLayout = findViewById(R.id.toDo_addNote_inputLayout)

        titleEditText = findViewById(R.id.activity_add_to_do_item_title_edit_text)
        titleTextInputLayout = findViewById(R.id.toDo_title_inputLayout)
        viewLayout = findViewById(R.id.toDo_viewLayout)

        // Progress starts at "0" so a new task passes the non-empty progress check without a pick;
        // fillViewsToEdit overwrites it when editing.
        progressEditText.setText("0")
        addLabelsTranslations()

        startDateEditText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The start-date picker gets -1 as its lower bound, meaning no limit.
                openDatePickerDialog(true, -1)
            }
        })

        dueDateEditText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The due-date lower bound is the start date picked in this session, or -1. A
                // start date loaded by fillViewsToEdit does not set it, because only onDateSet
                // does.
                openDatePickerDialog(false, dueDatePickerMinDate)
            }
        })





        categoryEditText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                getCategories()
            }
        })

        branchEditText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                getBranches()
            }
        })

        clientEditText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                getClients()
            }
        })

        projectEditText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                getProjects()
            }
        })

        groupEditText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                getGroups()
            }
        })

        tasksEditText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                getTasks()
            }
        })

        // Unlike the cached lists, the employee chooser is reloaded on every tap.
        assignToEditText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                getEmployees()
            }
        })

        progressEditText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                getProgress()
            }
        })

        locationEditText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                loadPlacePicker()
            }
        })



        // Builds the request body from the current screen state on each tap, so the latest picks
        // are always sent.
        doneBtn.setOnClickListener(View.OnClickListener {


            // Arguments are positional, so their order must match AddEditToDoRequestBody's
            // constructor. The null and empty-string slots are values this screen never sets.
            // Empty progress text becomes 0, and non-numeric text would make toInt throw
            // NumberFormatException.
            val addTaskObj = AddEditToDoRequestBody(
                null,
                titleEditText.text.toString(),
                selectedCategoryId,
                posLat,
                false,
                selectedBranchId,
                selectedGroupId,

                if (progressEditText.text.toString() != "")
                    progressEditText.text.toString()
                        .toInt() else 0,
                "",
                selectedProjectId,
                dueDate,
                posLong,
                null,
                selectedAssignToId,
                done,
                selectedClientId,
                "",
                startDate,
                selectedTaskId,
                addNoteEditText.text.toString()
            )



            // The "to_to_obj" extra alone decides between the edit and add requests.
            if (intent.hasExtra("to_to_obj")) {
                editToDoTask(task.id, addTaskObj)
            } else {
                addToDoTask(addTaskObj)
            }

        })
    }


    /**
     * Each hint comes from Settings.getLocal, which falls back to the English string shown when no
     * translation exists for the key.
     */
    private fun addLabelsTranslations() {
        titleTextInputLayout.hint = Settings.getLocal(LabelKeys.title, "Title")
        startDateTextInputLayout.hint = Settings.getLocal(LabelKeys.start_date, "Start date")
        taskTextInputLayout.hint = Settings.getLocal(LabelKeys.task, "Task")
        dueDateTextInputLayout.hint = Settings.getLocal(LabelKeys.due_date, "Due date")
        categoryTextInputLayout.hint = Settings.getLocal(LabelKeys.category, "Category")
        branchTextInputLayout.hint = Settings.getLocal(LabelKeys.branch, "Branch")
        clientTextInputLayout.hint = Settings.getLocal(LabelKeys.client, "Client")
        projectTextInputLayout.hint = Settings.getLocal(LabelKeys.project, "Project")
        groupTextInputLayout.hint = Settings.getLocal(LabelKeys.group, "Group")
        taskTextInputLayout.hint = Settings.getLocal(LabelKeys.task, "Task")
        progressTextInputLayout.hint = Settings.getLocal(LabelKeys.progress, "Progress")
        assignToTextInputLayout.hint = Settings.getLocal(LabelKeys.assign_to, "Assign to")
        locationTextInputLayout.hint = Settings.getLocal(LabelKeys.location, "Location")
        addNoteTextInputLayout.hint = Settings.getLocal(LabelKeys.add_note, "Add note")
        // The button's label is set through its hint, not its text.
        doneBtn.hint = Settings.getLocal(LabelKeys.done, "Done")

    }


    /**
     * Nothing is sent if validation fails; the error is already shown on the field. The status
     * observer is attached after the request starts, in place of an earlier tap's.
     */
    private fun editToDoTask(taskId: Int, editTaskObj: AddEditToDoRequestBody) {
        if (validateTaskFields()) {
            viewModel!!.editTasks(taskId, editTaskObj)
            viewModel!!.getTaskStatusMutableLiveData().removeObservers(this)
            viewModel!!.getTaskStatusMutableLiveData().observe(
                this,
                EditToDoTaskObserver(this, editTaskObj)
            )

        }
    }


    /**
     * This follows the same flow as editToDoTask but against the add LiveData. Removing the old
     * observers before attaching keeps repeated taps from stacking AddToDoTaskObserver instances.
     */
    private fun addToDoTask(addTaskObj: AddEditToDoRequestBody) {
        if (validateTaskFields()) {
            viewModel!!.addToDoTask(addTaskObj)
            viewModel!!.getAddTaskMutableLiveData().removeObservers(this)
            viewModel!!.getAddTaskMutableLiveData().observe(
                this,
                AddToDoTaskObserver(this, addTaskObj)
            )

        }
    }


    /**
     * Copies a loaded Task into the fields and the selected ids, so an unchanged form re-sends the
     * task's existing values.
     */
    private fun fillViewsToEdit(task: Task) {
        clientEditText.setText(
            task.client?.name ?: ""
        )

        categoryEditText.setText(task.category?.name ?: "")
        // substringBefore('T') keeps only the date of an ISO timestamp, so "YYYY-MM-DDThh:mm:ss"
        // becomes "YYYY-MM-DD". The field shows that ISO date, not the display format that
        // onDateSet writes.
        startDate = task.startDate.substringBefore('T')
        startDateEditText.setText(startDate)

        dueDate = task.dueTo.substringBefore('T')
        dueDateEditText.setText(dueDate)

        titleEditText.setText(task.title)

        tasksEditText.setText(task.task.toString())

        if (task.posLat != null && task.posLong != null) {
            locationEditText.setText(
                locationUtils.getCompleteAddressString(
                    this,
                    task.posLat!!.toDouble(),
                    task.posLong!!.toDouble()
                )
            )
        }


        addNoteEditText.setText(task.note ?: "")

        // A task without a project leaves the project field as it was.
        if (task.project != null)
            projectEditText.setText(task.project!!.name ?: "")
        selectedProjectId = task.project?.id
        groupEditText.setText(task.group?.name ?: "")

        // This overwrites the text set a few lines above, so the field ends up showing the task's
        // name or "".
        tasksEditText.setText(task.task?.name ?: "")

        // Progress text and selectedProgressId both take the stored progress value, so the
        // progress chooser opens on the current value.
        progressEditText.setText(task.progress.toString())

        selectedProgressId = task.progress


        assignToEditText.setText(task.assignedTo?.name ?: "")
        // A task with no assignee sends 0 as the assignee id, while the other unset ids stay null.
        selectedAssignToId = task.assignedTo?.id ?: 0

        selectedCategoryId = task.category?.id
        selectedClientId = task.client?.id
        selectedGroupId = task.group?.id

        done = task.done

        posLat = task.posLat ?: ""
        posLong = task.posLong ?: ""


        // selectedTaskId keeps its earlier value when the task has no linked task.
        if (task.task != null) {
            selectedTaskId = task.task!!.id
        }
    }

    /**
     * Checks title, start date, due date, date order and progress in that order and stops at the
     * first failure. That field gets a translated error, and the fields that passed before it have
     * their errors cleared. It returns true only when every check passes. A true result from
     * checkEmptyInput counts as a pass.
     */
    private fun validateTaskFields(): Boolean {
        if (viewModel!!.checkEmptyInput(titleEditText.text.toString())) {
            titleTextInputLayout.error = null
            if (viewModel!!.checkEmptyInput(startDateEditText.text.toString())) {
                startDateTextInputLayout.error = null
                if (viewModel!!.checkEmptyInput(dueDateEditText.text.toString())) {
                    dueDateTextInputLayout.error = null

                    // The comparison uses the stored ISO strings startDate and dueDate, not the
                    // formatted text in the fields.
                    if (viewModel!!.validateStartEndTime(startDate, dueDate)) {
                        dueDateTextInputLayout.error = null
                        if (viewModel!!.checkEmptyInput(progressEditText.text.toString())) {
                            progressTextInputLayout.error = null
                            return true
                        } else {
                            progressTextInputLayout.error = Settings.getLocal(
                                LabelKeys.progress_is_empty,
                                "progress is empty"
                            )
                        }
                    } else {
                        dueDateTextInputLayout.error =
                            Settings.getLocal(
                                LabelKeys.due_date_must_be_after_start_date,
                                "due date must be after start date"
                            )
                    }


                } else {
                    dueDateTextInputLayout.error = Settings.getLocal(
                        LabelKeys.due_date_is_empty,
                        "due date is empty"
                    )
                }

            } else {
                startDateTextInputLayout.error =
                    Settings.getLocal(LabelKeys.start_date_is_empty, "start date is empty")
            }

        } else {
            titleTextInputLayout.error = Settings.getLocal(LabelKeys.title_is_empty, "title is empty")
        }
        return false
    }


    /**
     * On the fetching path this method opens no dialog itself. It only starts the request and
     * attaches GetBranchesObserver to the branches LiveData.
     */
    private fun getBranches() {

        if (isFirstTimeBranches && branchesDataMap.isEmpty()) {
            viewModel!!.getBranches()
            viewModel!!.getBranchesMapMutableLiveData().observe(
                this, GetBranchesObserver(this)
            )
        } else {
            // The chooser gets the current id and the cached map. On Done, the name goes into the
            // field and the id into selectedBranchId, which the request body reads.
            AppAlertDialog.setupChooseToDoFieldsDialog(this,
                R.drawable.ic_branch,
                LabelKeys.select_branch,
                selectedBranchId,
                branchesDataMap,
                object : AppAlertDialog.OnDialogButtonsClick {

                    override fun onDoneButtonClick(name: String, id: Int) {
                        branchEditText.setText(name)
                        selectedBranchId = id
                    }
                })
        }
    }

    /**
     * Same fetch-once-then-choose flow as getBranches, for categories and selectedCategoryId.
     */
    private fun getCategories() {
        if (isFirstTimeCategories && categoriesDataMap.isEmpty()) {
            viewModel!!.getCategories()
            viewModel!!.getCategoriesMapMutableLiveData().observe(
                this, GetCategoriesObserver(this)
            )
        } else {

            AppAlertDialog.setupChooseToDoFieldsDialog(
                this, R.drawable.ic_category,
                LabelKeys.select_category,
                selectedCategoryId,
                categoriesDataMap,

                object : AppAlertDialog.OnDialogButtonsClick {
                    override fun onDoneButtonClick(name: String, id: Int) {
                        categoryEditText.setText(name)
                        selectedCategoryId = id
                    }

                })
        }
    }


    /**
     * Resets the employee listing to page 1 with isSub false and turns on the loading flag. It
     * then requests the list with an empty query and opens the chooser right away, without waiting
     * for the response.
     */
    private fun getEmployees() {

        employeesViewModel.isSub.value = false
        employeesViewModel.page.value = 1
        viewModel!!.loading.value = true
        employeesViewModel.getEmployeesListNew("")


        AppAlertDialog.setupChooseEmployeesDialog(
            this,
            R.drawable.ic_employee,
            LabelKeys.select_employee,

            object : AppAlertDialog.OnDialogButtonsClick {
                override fun onDoneButtonClick(name: String, id: Int) {


                    assignToEditText.setText(name)
                    // Only the assign-to chooser writes selectedAssignToId, apart from
                    // fillViewsToEdit.
                    selectedAssignToId = id
                }


            }
        )
    }


    /**
     * Same fetch-once-then-choose flow as getBranches, for groups and selectedGroupId.
     */
    private fun getGroups() {

        if (isFirstTimeGroups && groupsDataMap.isEmpty()) {
            viewModel!!.getGroups()
            viewModel!!.getGroupsMapMutableLiveData().observe(
                this, GetGroupsObserver(this)
            )
        } else {
            AppAlertDialog.setupChooseToDoFieldsDialog(this, R.drawable.ic_group,
                LabelKeys.select_group,
                selectedGroupId,
                groupsDataMap,
                object : AppAlertDialog.OnDialogButtonsClick {

                    override fun onDoneButtonClick(name: String, id: Int) {
                        groupEditText.setText(name)
                        selectedGroupId = id
                    }
                })
        }
    }

    /**
     * Same fetch-once-then-choose flow as getBranches, for clients and selectedClientId.
     */
    private fun getClients() {

        if (isFirstTimeClients && clientsDataMap.isEmpty()) {
            viewModel!!.getClients()
            viewModel!!.getClientsMapMutableLiveData().observe(
                this, GetClientsObserver(this)
            )
        } else {
            AppAlertDialog.setupChooseToDoFieldsDialog(this, R.drawable.ic_client,
                LabelKeys.select_client,
                selectedClientId,
                clientsDataMap,
                object : AppAlertDialog.OnDialogButtonsClick {

                    override fun onDoneButtonClick(name: String, id: Int) {
                        clientEditText.setText(name)
                        selectedClientId = id
                    }
                })
        }
    }

    /**
     * Same fetch-once-then-choose flow as getBranches, for projects and selectedProjectId.
     */
    private fun getProjects() {

        if (isFirstTimeProjects && projectsDataMap.isEmpty()) {
            viewModel!!.getProjects()
            viewModel!!.getProjectsMapMutableLiveData().observe(
                this, GetProjectsObserver(this)
            )
        } else {
            AppAlertDialog.setupChooseToDoFieldsDialog(this, R.drawable.ic_client,
                LabelKeys.select_project,
                selectedProjectId,
                projectsDataMap,
                object : AppAlertDialog.OnDialogButtonsClick {

                    override fun onDoneButtonClick(name: String, id: Int) {
                        projectEditText.setText(name)
                        selectedProjectId = id
                    }
                })
        }
    }

    /**
     * Same fetch-once-then-choose flow as getBranches, for linked tasks and selectedTaskId.
     */
    private fun getTasks() {

        if (isFirstTimeTasks && tasksDataMap.isEmpty()) {
            viewModel!!.getTasks()
            viewModel!!.getTasksMapMutableLiveData().observe(
                this, GetTasksObserver(this)
            )
        } else {
            AppAlertDialog.setupChooseToDoFieldsDialog(this, R.drawable.ic_group,
                LabelKeys.select_task,
                selectedTaskId,
                tasksDataMap,
                object : AppAlertDialog.OnDialogButtonsClick {

                    override fun onDoneButtonClick(name: String, id: Int) {
                        tasksEditText.setText(name)
                        selectedTaskId = id
                    }
                })
        }
    }


    /**
     * Replaced on every tap of the progress field by whatever the view model returns.
     */
    private var progressMap: java.util.HashMap<Int, ListingResponseData> = HashMap()

    /**
     * Progress options come straight from viewModel.getProgress, with no LiveData or cache flag.
     * clear() empties the previous map object before the reference moves to the new one.
     */
    private fun getProgress() {

        progressMap.clear()
        progressMap = viewModel!!.getProgress()
        AppAlertDialog.setupChooseToDoFieldsDialog(this, R.drawable.ic_progress,
            LabelKeys.select_progress,
            selectedProgressId,
            progressMap,
            object : AppAlertDialog.OnDialogButtonsClick {
                override fun onDoneButtonClick(name: String, id: Int) {
                    // The request body reads the progress from this text, parsed to Int.
                    // selectedProgressId only marks the current choice for the next time the
                    // chooser opens.
                    progressEditText.setText(name)
                    selectedProgressId = id
                }
            })

    }


    /**
     * forStartDate true means the start-date field. The flag is set after show(), but onDateSet
     * only runs once the user confirms, so it is already in place. maxDate keeps its default of -1
     * for both callers here.
     */
    private fun openDatePickerDialog(forStartDate: Boolean, minDate: Long, maxDate: Long = -1) {
        // Each call creates a new DatePickerFragment, and this activity receives its result
        // through onDateSet.
        val datePickerFragment =
            DatePickerFragment(minDate, maxDate)
        datePickerFragment.show(supportFragmentManager, "date picker")

        startDateFlag = forStartDate
    }


    /**
     * Picking a start date sets dueDatePickerMinDate, which later bounds the due-date picker. The
     * text field gets the display format, while startDate and dueDate keep the ISO form that
     * validateTaskFields compares. The month is already zero-based, as Calendar.MONTH expects. The
     * time of day stays at the moment of picking, so timeInMillis is not midnight.
     */
    override fun onDateSet(datePicker: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        // Calendar.getInstance starts at the current moment, and only the year, month and day are
        // then replaced.
        val calendar = Calendar.getInstance()
        calendar[Calendar.YEAR] = year
        calendar[Calendar.MONTH] = month
        calendar[Calendar.DAY_OF_MONTH] = dayOfMonth

        // The same instant is formatted twice: once for display, and once in ISO form for storage
        // and comparison.
        val currentDateString = UtilDate().getDateString(calendar.time)
        val currentDateIsoFormat = UtilDate().getDateStringIsoFormat(calendar.time)

        if (startDateFlag) {
            startDateEditText.setText(currentDateString)
            startDate = currentDateIsoFormat
            dueDatePickerMinDate = calendar.timeInMillis
        } else {
            dueDateEditText.setText(currentDateString)
            dueDate = currentDateIsoFormat
            // A picked due date records startDatePickerMaxDate; the start-date picker is opened
            // with -1 regardless.
            startDatePickerMaxDate = calendar.timeInMillis
        }


    }


    /**
     * Any exception while building or launching the place-picker Intent is caught and shown as a
     * toast, leaving the location unchanged.
     */
    private fun loadPlacePicker() {
        val builder = PingPlacePicker.IntentBuilder()
        builder.setAndroidApiKey("YOUR_GOOGLE_API_KEY")
            .setMapsApiKey("YOUR_GOOGLE_API_KEY")

        try {
            startActivityForResult(builder.build(this), PLACE_PICKER_REQUEST)
        } catch (e: Exception) {
            Toast.makeText(this, "Google Play Services is not Available", Toast.LENGTH_LONG).show()
        }
    }


    /**
     * Only a successful place-picker result is handled, while other request codes and
     * cancellations fall through to super. The coordinates are stored as strings for the request
     * body, and the field shows the address that locationUtils looks up.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PLACE_PICKER_REQUEST && resultCode == Activity.RESULT_OK) {
            val place = PingPlacePicker.getPlace(data!!)
            posLat = place?.latLng?.latitude.toString()
            posLong = place?.latLng?.longitude.toString()
            locationEditText.setText(
                locationUtils.getCompleteAddressString(
                    this,
                    place!!.latLng!!.latitude,
                    place.latLng!!.longitude
                )
            )
        }
    }

    /**
     * super.onBackPressed already finishes this screen. Starting NewToDoActivity afterwards makes
     * back always land on a fresh instance of that screen.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        startActivity(Intent(this@AddToDoItemActivity, NewToDoActivity::class.java))
        finish()
    }

    companion object {
        /**
         * Request code that onActivityResult matches to recognise the place-picker result.
         */
        private const val PLACE_PICKER_REQUEST = 3
    }

}

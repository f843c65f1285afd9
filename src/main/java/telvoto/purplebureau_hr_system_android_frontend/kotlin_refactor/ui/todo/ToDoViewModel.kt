/*
 * Runs every network request through `load`. `load` sets a Loading state, subscribes on the IO
 * scheduler, delivers on the main thread and posts Success or Error to the LiveData it is given.
 * All choice lists (branches, categories, clients, projects, groups, task types) share one path.
 * They are stored by kind in a map of LiveData that is created on first use. The getter and the
 * loader for the same kind therefore return the same LiveData whichever is called first. The
 * form's progress steps and its input checks are worked out locally, with no request.
 */
package telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.ui.todo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import telvoto.purplebureau_hr_system_android_frontend.base.BaseViewModel
import telvoto.purplebureau_hr_system_android_frontend.data.network.ApiClient
import telvoto.purplebureau_hr_system_android_frontend.data.network.ToDoApi
import telvoto.purplebureau_hr_system_android_frontend.fcm.AppController
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.data.models.api_base.ListingResponseData
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.data.models.todo.AddEditToDoRequestBody
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.data.models.todo.Task
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.util.Resource

/**
 * The employee's to-do tasks: listing, adding and editing them, the form's choices and its checks.
 */
class ToDoViewModel : BaseViewModel() {
    /**
     * A getter, so every request calls ApiClient.create again rather than reusing one instance.
     */
    private val api get() = ApiClient.create(AppController.context, ToDoApi::class.java)
    private val tasksLiveData = MutableLiveData<Resource<List<Task>>>()
    private val addTaskLiveData = MutableLiveData<Resource<Boolean>>()
    private val taskStatusLiveData = MutableLiveData<Resource<AddEditToDoRequestBody>>()
    private val choicesLiveData = HashMap<String, MutableLiveData<Resource<HashMap<Int, ListingResponseData>>>>()

    /**
     * `result` maps the response to the posted value. An error posts the throwable's message
     * together with the throwable itself.
     */
    private fun <T, R> load(target: MutableLiveData<Resource<R>>, source: Observable<T>, result: (T) -> R) {
        target.value = Resource.Loading()
        // The subscription goes into compositeDisposable.
        compositeDisposable.add(source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ target.value = Resource.Success(result(it)) }, { target.value = Resource.Error(it.message, it) }))
    }

    /**
     * Only the response's data list is posted, not the whole response.
     */
    fun getToDoTasks() = load(tasksLiveData, api.getTasks()) { it.data }

    fun getToDoTasksMutableLiveData(): LiveData<Resource<List<Task>>> = tasksLiveData

    /**
     * Success carries only true; the server's reply is not kept.
     */
    fun addToDoTask(body: AddEditToDoRequestBody) = load(addTaskLiveData, api.addTask(body)) { true }

    fun getAddTaskMutableLiveData(): LiveData<Resource<Boolean>> = addTaskLiveData

    /**
     * Success carries the body that was sent, not data from the server.
     */
    fun editTasks(id: Int, body: AddEditToDoRequestBody) = load(taskStatusLiveData, api.editTask(id, body)) { body }

    fun getTaskStatusMutableLiveData(): LiveData<Resource<AddEditToDoRequestBody>> = taskStatusLiveData

    /**
     * getOrPut creates the LiveData on first use. Observing "branches" before getBranches() runs
     * gets the same object the later load posts to.
     */
    private fun choices(kind: String) = choicesLiveData.getOrPut(kind) { MutableLiveData() }

    /**
     * Choices are keyed by id. If two choices share an id, associateBy keeps the later one, e.g.
     * (3,"A") then (3,"B") gives {3: "B"}.
     */
    private fun loadChoices(kind: String) = load(choices(kind), api.getChoices(kind)) { HashMap(it.data.associateBy { choice -> choice.id }) }

    fun getBranches() = loadChoices("branches")
    fun getBranchesMapMutableLiveData(): LiveData<Resource<HashMap<Int, ListingResponseData>>> = choices("branches")
    fun getCategories() = loadChoices("categories")
    fun getCategoriesMapMutableLiveData(): LiveData<Resource<HashMap<Int, ListingResponseData>>> = choices("categories")
    fun getClients() = loadChoices("clients")
    fun getClientsMapMutableLiveData(): LiveData<Resource<HashMap<Int, ListingResponseData>>> = choices("clients")
    fun getProjects() = loadChoices("projects")
    fun getProjectsMapMutableLiveData(): LiveData<Resource<HashMap<Int, ListingResponseData>>> = choices("projects")
    fun getGroups() = loadChoices("groups")
    fun getGroupsMapMutableLiveData(): LiveData<Resource<HashMap<Int, ListingResponseData>>> = choices("groups")
    fun getTasks() = loadChoices("tasks")
    fun getTasksMapMutableLiveData(): LiveData<Resource<HashMap<Int, ListingResponseData>>> = choices("tasks")

    /** Progress steps of ten, from 0 to 100. */
    fun getProgress(): HashMap<Int, ListingResponseData> = HashMap((0..100 step 10).associateWith { ListingResponseData(it, it.toString()) })

    /** True when the input has content. */
    fun checkEmptyInput(input: String): Boolean = input.isNotBlank()

    /** The due day must not come before the start day. */
    fun validateStartEndTime(startDate: String, dueDate: String): Boolean = dueDate.take(10) >= startDate.take(10)
}

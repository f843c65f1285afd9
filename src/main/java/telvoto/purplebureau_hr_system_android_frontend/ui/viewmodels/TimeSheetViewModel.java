/*
 * Each network action builds a TimeSheetApi through api() and hands it to the inherited request()
 * with a success callback that sets one LiveData and a failure callback that sets another. Create
 * and edit both deliver to createdLiveData, and start and end both deliver to updatedItem, but
 * each action has its own error channel. Paging relies on getPage() holding a value before
 * getMyTimeSheet runs: page 1 empties the accumulated list, and later pages append to it. getTask
 * and getProject only search lists that getTasks and getProjects have already delivered.
 */
package telvoto.purplebureau_hr_system_android_frontend.ui.viewmodels;

import android.util.Pair;

import androidx.lifecycle.MutableLiveData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.base.BaseViewModel;
import telvoto.purplebureau_hr_system_android_frontend.data.network.ApiClient;
import telvoto.purplebureau_hr_system_android_frontend.data.network.TimeSheetApi;
import telvoto.purplebureau_hr_system_android_frontend.fcm.AppController;
import telvoto.purplebureau_hr_system_android_frontend.models.Evaluation.EvaluationEmployees;
import telvoto.purplebureau_hr_system_android_frontend.models.TimeSheetModels.ProjectItem;
import telvoto.purplebureau_hr_system_android_frontend.models.TimeSheetModels.TaskItem;
import telvoto.purplebureau_hr_system_android_frontend.models.TimeSheetModels.TimeSheetItem;

/**
 * The time sheet screens' state: the paged entries, the add and search modes, task types and
 * projects, and the results and failures of creating, starting, ending, editing and deleting.
 */
public class TimeSheetViewModel extends BaseViewModel {
    /** The edited entry's date; hours and minutes of its duration. */
    public final MutableLiveData<String> dateValue = new MutableLiveData<>();
    public final MutableLiveData<Integer> hourValue = new MutableLiveData<>();
    public final MutableLiveData<Integer> minutesValue = new MutableLiveData<>();
    /**
     * canAdd and canSearch have no initial value, so getValue() stays null until a screen sets
     * them through the getters.
     */
    private final MutableLiveData<Boolean> canAdd = new MutableLiveData<>();
    private final MutableLiveData<Boolean> canSearch = new MutableLiveData<>();
    /**
     * The list starts empty rather than null, so getMyTimeSheet can clear and append to getValue()
     * without a null check. The list is changed in place, so its observers are not notified when a
     * page arrives.
     */
    private final MutableLiveData<List<TimeSheetItem>> myTimeSheetListLiveData = new MutableLiveData<>(new ArrayList<>());
    /**
     * Holds only the latest fetched page, and its setValue is the notification that a page has
     * arrived. The accumulated list has already been updated by the time this fires.
     */
    private final MutableLiveData<List<TimeSheetItem>> timeSheetOfCurrentPage = new MutableLiveData<>();
    private final MutableLiveData<List<TaskItem>> taskitemsLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<ProjectItem>> projectItemsLiveData = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<EvaluationEmployees.Data>> employeesLiveData = new MutableLiveData<>();
    /** A created or saved entry. */
    private final MutableLiveData<TimeSheetItem> createdLiveData = new MutableLiveData<>();
    /** A started or ended entry and its position. */
    private final MutableLiveData<Pair<TimeSheetItem, Integer>> updatedItem = new MutableLiveData<>();
    /**
     * Only the position the caller passed to deleteTimeSheetItem is published on success, not the
     * id.
     */
    private final MutableLiveData<Integer> deleteItemIndexLiveData = new MutableLiveData<>();
    /** The failure and the (id, position) of the call. */
    private final MutableLiveData<Pair<Throwable, Pair<Integer, Integer>>> startErrorMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<Pair<Throwable, Pair<Integer, Integer>>> endErrorMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<Pair<Throwable, Pair<Integer, Integer>>> deleteErrorMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<Throwable> createErrorMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<Throwable> editErrorMutableLiveData = new MutableLiveData<>();
    /**
     * Created once with the current time and returned by reference, so callers change this same
     * Calendar in place.
     */
    private final Calendar selectedDate = Calendar.getInstance();
    /**
     * A plain field, not LiveData: nothing is notified when it changes.
     */
    private TaskItem selectedTaskItem;
    /** Whose entries getMyTimeSheet(false, ...) loads (the HR time sheet). */
    private String employeeId;

    /**
     * A new client is built on every call, using the context held in AppController.context.
     */
    private static TimeSheetApi api() {
        return ApiClient.create(AppController.context, TimeSheetApi.class);
    }

    /** The next page (getPage()) of my entries, or of employeeId's when mine is false. */
    public void getMyTimeSheet(boolean mine, String date, String text) {
        // The page is unboxed, so getPage() must hold a value. It is read once before the request,
        // so the callback checks the page this request was made for, even if getPage() changes in
        // the meantime.
        int page = getPage().getValue();
        // With mine false, the id set through setEmployeeId is sent; if it was never set, null is
        // sent.
        request(api().getTimeSheet(mine ? Settings.getEmployeeId() : employeeId, page, date, text), response -> {
            // Example: page 1 with 10 rows, then page 2 with 10, gives 20 rows; loading page 1
            // again brings the list back to 10.
            if (page == 1) myTimeSheetListLiveData.getValue().clear();
            myTimeSheetListLiveData.getValue().addAll(response.getData());
            // A page with no rows is still published, as an empty list.
            timeSheetOfCurrentPage.setValue(response.getData());
        }, getBaseError()::setValue);
    }

    /**
     * getTask can match nothing until this response has arrived.
     */
    public void getTasks() {
        request(api().getTasks(), response -> taskitemsLiveData.setValue(response.getData()), getBaseError()::setValue);
    }

    public void getProjects() {
        request(api().getProjects(), response -> projectItemsLiveData.setValue(response.getData()), getBaseError()::setValue);
    }

    public void getEmployees() {
        request(api().getEmployees(), response -> employeesLiveData.setValue(response.getData()), getBaseError()::setValue);
    }

    /**
     * A failure goes to its own channel, but success shares createdLiveData with
     * editTimeSheetItem, so one observer handles both.
     */
    public void createTimeSheetItem(String employeeId, String taskId, String date) {
        request(api().create(employeeId, taskId, date), response -> createdLiveData.setValue(response.getData()),
                createErrorMutableLiveData::setValue);
    }

    /**
     * The index is passed through unchanged, so the observer of updatedItem can replace the row at
     * that position. On failure, (id, index) is kept so the call can be repeated.
     */
    public void startTask(int id, int index) {
        request(api().act(id, "start"), response -> updatedItem.setValue(new Pair<>(response.getData(), index)),
                e -> startErrorMutableLiveData.setValue(new Pair<>(e, new Pair<>(id, index))));
    }

    /**
     * Same as startTask except for the "end" action and the error channel it reports to.
     */
    public void endTask(int id, int index) {
        request(api().act(id, "end"), response -> updatedItem.setValue(new Pair<>(response.getData(), index)),
                e -> endErrorMutableLiveData.setValue(new Pair<>(e, new Pair<>(id, index))));
    }

    public void deleteTimeSheetItem(int id, int index) {
        request(api().delete(id), response -> deleteItemIndexLiveData.setValue(index),
                e -> deleteErrorMutableLiveData.setValue(new Pair<>(e, new Pair<>(id, index))));
    }

    /** Sends the item's date, times, duration, billable flag and description; the saved entry comes through getCreatedLiveData(). */
    public void editTimeSheetItem(String employeeId, TimeSheetItem item, int taskId, String projectId) {
        // The id comes from the item itself; every other field except the task, project and
        // employee comes from its data.
        TimeSheetItem.Data data = item.getData();
        request(api().edit(item.getId(), employeeId, taskId, projectId, data.getDate(), data.getTimeFrom(), data.getTimeTo(),
                data.getDuration(), data.getIsBillable(), data.getDescription()),
                response -> createdLiveData.setValue(response.getData()), editErrorMutableLiveData::setValue);
    }

    /** The loaded task type of that name, or null. */
    public TaskItem getTask(String name) {
        // The comparison ignores case and the first match wins, so "design" finds "Design". The
        // result is null while no tasks are loaded.
        if (taskitemsLiveData.getValue() != null) for (TaskItem task : taskitemsLiveData.getValue()) {
            if (task.getName().equalsIgnoreCase(name)) return task;
        }
        return null;
    }

    /** The loaded project of that title, or null. */
    public ProjectItem getProject(String title) {
        // The comparison ignores case and the first match wins; the result is null until
        // getProjects has delivered.
        if (projectItemsLiveData.getValue() != null) for (ProjectItem project : projectItemsLiveData.getValue()) {
            if (project.getTitle().equalsIgnoreCase(title)) return project;
        }
        return null;
    }

    /** Splits hours into whole hours and minutes; minutes are set first, as both observers read both. */
    public void getHoursAndMinutes(double duration) {
        // Rounding to whole minutes before splitting means 1.75 gives 105 minutes, that is 1 h 45
        // min, and 1.999 gives 119.94, rounded to 120, that is 2 h 0 min rather than 1 h 60 min.
        long minutes = Math.round(duration * 60);
        minutesValue.setValue((int) (minutes % 60));
        hourValue.setValue((int) (minutes / 60));
    }

    /** "yyyy-MM-dd" as the entries' date stamp. */
    public String getDateInTimeStamp(String date) {
        // Appends a midnight time with milliseconds and no zone; the input is not checked.
        return date + "T00:00:00.000";
    }

    public void setDateValue(String date) {
        dateValue.setValue(date);
    }

    /** The date as "yyyy-MM-dd", the search's date filter. */
    public String getDateFromTime(Date date) {
        // Locale.ENGLISH keeps the digits and format the same whatever the device language; a new
        // formatter is made on each call.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date);
    }

    /**
     * Must be called before getMyTimeSheet(false, ...), which reads this field.
     */
    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public Calendar getSelectedDate() {
        return selectedDate;
    }

    public TaskItem getSelectedTaskItem() {
        return selectedTaskItem;
    }

    public void setSelectedTaskItem(TaskItem selectedTaskItem) {
        this.selectedTaskItem = selectedTaskItem;
    }

    /**
     * The MutableLiveData itself is returned, so screens set canAdd and canSearch directly.
     */
    public MutableLiveData<Boolean> getCanAdd() {
        return canAdd;
    }

    public MutableLiveData<Boolean> getCanSearch() {
        return canSearch;
    }

    public MutableLiveData<List<TimeSheetItem>> getMyTimeSheetListLiveData() {
        return myTimeSheetListLiveData;
    }

    public MutableLiveData<List<TimeSheetItem>> getTimeSheetOfCurrentPage() {
        return timeSheetOfCurrentPage;
    }

    public MutableLiveData<List<TaskItem>> getTaskitemsLiveData() {
        return taskitemsLiveData;
    }

    public MutableLiveData<List<ProjectItem>> getProjectItemsLiveData() {
        return projectItemsLiveData;
    }

    public MutableLiveData<ArrayList<EvaluationEmployees.Data>> getEmployeesLiveData() {
        return employeesLiveData;
    }

    public MutableLiveData<TimeSheetItem> getCreatedLiveData() {
        return createdLiveData;
    }

    public MutableLiveData<Pair<TimeSheetItem, Integer>> getUpdatedItem() {
        return updatedItem;
    }

    public MutableLiveData<Integer> getDeleteItemIndexLiveData() {
        return deleteItemIndexLiveData;
    }

    public MutableLiveData<Pair<Throwable, Pair<Integer, Integer>>> getStartErrorMutableLiveData() {
        return startErrorMutableLiveData;
    }

    public MutableLiveData<Pair<Throwable, Pair<Integer, Integer>>> getEndErrorMutableLiveData() {
        return endErrorMutableLiveData;
    }

    public MutableLiveData<Pair<Throwable, Pair<Integer, Integer>>> getDeleteErrorMutableLiveData() {
        return deleteErrorMutableLiveData;
    }

    public MutableLiveData<Throwable> getCreateErrorMutableLiveData() {
        return createErrorMutableLiveData;
    }

    public MutableLiveData<Throwable> getEditErrorMutableLiveData() {
        return editErrorMutableLiveData;
    }
}

/*
 * Shows a paged, pull-to-refresh list of time sheet entries and lets the user either search it or
 * add an entry from one shared text field. Two LiveData flags in TimeSheetViewModel, canAdd and
 * canSearch, switch that field between add mode and search mode. Their observers restyle the
 * icons, hint and keyboard, while onClickAdd, onClickSearch, onClickDoneButton and onClickCancel
 * mostly flip the flags or act on the current mode. searchText and searchDate hold the active
 * filter and are passed on every fetch, including paging, refresh and retry. Row actions go
 * through the adapter listener to the view model or to TaskDetailsActivity, and their results come
 * back through observers that patch the adapter.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.TimeSheet.UI;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.activities.TimeSheet.Adapter.TasksAdapter;
import telvoto.purplebureau_hr_system_android_frontend.activities.TimeSheet.Adapter.TimeSheetAdapter;
import telvoto.purplebureau_hr_system_android_frontend.base.BSActivity;
import telvoto.purplebureau_hr_system_android_frontend.base.BaseViewModel;
import telvoto.purplebureau_hr_system_android_frontend.base.PaginationListener;
import telvoto.purplebureau_hr_system_android_frontend.models.TimeSheetModels.TimeSheetItem;
import telvoto.purplebureau_hr_system_android_frontend.ui.viewmodels.TimeSheetViewModel;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorCallBack;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorView;

public class MyTimeSheetActivity extends BSActivity {

    @BindView(R.id.items)
    RecyclerView recyclerView;
    @BindView(R.id.rc_task_type)
    RecyclerView tasksRecyclerView;
    @BindView(R.id.ic_add)
    ImageView icAdd;
    @BindView(R.id.ic_search)
    ImageView icSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.btn_add)
    TextView btnAdd;
    @BindView(R.id.bar)
    AppBarLayout barLayout;
    TimeSheetAdapter timeSheetAdapter;
    TasksAdapter tasksAdapter;
    TimeSheetViewModel timeSheetViewModel;
    /**
     * Active filter text and formatted date, set when a search is submitted and cleared when
     * search closes; every fetch reuses them, so paging and refresh stay within the current
     * search.
     */
    String searchText = "", searchDate = "";
    /**
     * True once a date was picked in the calendar after the current add or search mode was
     * entered; both mode observers reset it, so a date picked before switching mode is ignored.
     */
    boolean isSelectDate = false;
    /**
     * Set when a task suggestion is tapped and cleared by the next text change, so the suggestion
     * list stays hidden while the chosen name is shown.
     */
    boolean didSelectItem = false;

    /**
     * When the keyboard opens, the suggestion list reappears only in add mode and only if the
     * field does not already hold a tapped suggestion; the app bar is shown in every case.
     */
    @Override
    protected void onShowKeyboard() {
        if (timeSheetViewModel.getCanAdd().getValue() != null && timeSheetViewModel.getCanAdd().getValue()) {
            if (!didSelectItem)
                tasksRecyclerView.setVisibility(View.VISIBLE);
            else
                tasksRecyclerView.setVisibility(View.GONE);
        }
        barLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Closing the keyboard hides both the app bar and the suggestion list, whatever the mode.
     */
    @Override
    protected void onHideKeyboard() {
        barLayout.setVisibility(View.GONE);
        tasksRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public ErrorCallBack getErrorCallBack() {
        return () -> onClickTryAgain();
    }

    /**
     * Retry reloads both the task type list and the current time sheet page with the active
     * filter.
     */
    private void onClickTryAgain() {
        timeSheetViewModel.getTasks();
        timeSheetViewModel.getMyTimeSheet(true, searchDate, searchText);

    }

    /**
     * Assigns timeSheetViewModel as a side effect; onCreate and every handler read that field, so
     * this must have run before them.
     */
    @Override
    public BaseViewModel getViewModel() {
        timeSheetViewModel = ViewModelProviders.of(this).get(TimeSheetViewModel.class);
        return timeSheetViewModel;
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_employee_time_sheet;
    }

    @Override
    public LifecycleOwner getCurrentOwner() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(Settings.getLocal(LabelKeys.time_sheet, "Time Sheet"));

        timeSheetAdapter = new TimeSheetAdapter(timeSheetViewModel.getMyTimeSheetListLiveData().getValue());
        tasksAdapter = new TasksAdapter(new ArrayList<>());
        // Must come after tasksAdapter is created, because it attaches that adapter to the
        // suggestion list and hooks up its click handler.
        fillTimeSheetTasksType();
        recyclerView.setAdapter(timeSheetAdapter);
        timeSheetAdapter.setListener(listener);
        // Scroll paging: loadMoreItems marks loading, adds a footer row, advances the page and
        // fetches it, and the page observer later clears isLoading and removes the footer; the two
        // overrides report the activity's own flags.
        recyclerView.addOnScrollListener(new PaginationListener((LinearLayoutManager) recyclerView.getLayoutManager()) {
            @Override
            protected void loadMoreItems() {
                MyTimeSheetActivity.this.isLoading = true;
                timeSheetAdapter.addLoading();
                // The fetch below takes no page argument, so the page must be advanced first; for
                // example, page 3 becomes 4 before it is requested.
                timeSheetViewModel.getPage().setValue(timeSheetViewModel.getPage().getValue() + 1);
                timeSheetViewModel.getMyTimeSheet(true, searchDate, searchText);
            }

            @Override
            public boolean isLastPage() {
                return MyTimeSheetActivity.this.isLastPage;
            }

            @Override
            public boolean isLoading() {
                return MyTimeSheetActivity.this.isLoading;
            }
        });

        // Pull to refresh restarts at page 1 and clears isLastPage so scrolling can load again,
        // keeping the active search filter.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            isLastPage = false;
            timeSheetViewModel.getPage().setValue(1);
            timeSheetViewModel.getMyTimeSheet(true, searchDate, searchText);
            timeSheetViewModel.getTasks();
        });

        attachKeyboardListeners();
        // Initial load of task types for the suggestion list and of time sheet entries with the
        // initial empty filter.
        timeSheetViewModel.getTasks();
        timeSheetViewModel.getMyTimeSheet(true, searchDate, searchText);

        // The keyboard action runs a search or saves the new task, depending on the current mode
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                onClickSearch();
                return true;
            } else if (actionId == EditorInfo.IME_ACTION_DONE) {
                onClickAdd();
                return true;
            }
            return false;
        });

    }


    @Override
    public void settingObservers() {
        super.settingObservers();
        // Add mode empties the field, shows the suggestion list, hides the search icon and forces
        // the keyboard open, with IME_ACTION_DONE so the keyboard action saves. Leaving add mode
        // hides the field and keyboard and restores the search icon.
        timeSheetViewModel.getCanAdd().observe(this, canAdd -> {
            if (Boolean.TRUE.equals(canAdd)) {
                etSearch.setHint(Settings.getLocal(LabelKeys.add_task, "Add Task.."));
                etSearch.setText("");
                isSelectDate = false;
                etSearch.setVisibility(View.VISIBLE);
                tasksRecyclerView.setVisibility(View.VISIBLE);
                icSearch.setVisibility(View.GONE);
                icAdd.setImageResource(R.drawable.ic_add_blue);
                etSearch.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                etSearch.setImeOptions(EditorInfo.IME_ACTION_DONE);
            } else {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context
                        .INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                etSearch.setVisibility(View.GONE);
                icSearch.setVisibility(View.VISIBLE);
                icAdd.setImageResource(R.drawable.ic_add_gray);
            }
        });

        // Search mode refills the field with the last submitted searchText and turns the add icon
        // into a close icon, so tapping it cancels through onClickAdd. Leaving search mode drops
        // searchText, so the next search starts blank.
        timeSheetViewModel.getCanSearch().observe(this, canSearch -> {

            if (Boolean.TRUE.equals(canSearch)) {
                etSearch.setVisibility(View.VISIBLE);
                icSearch.setColorFilter(Color.parseColor("#007AFF"));
                isSelectDate = false;
                etSearch.setText(searchText);
                etSearch.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                icAdd.setImageResource(R.drawable.ic_close_time_sheet);
                etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
                etSearch.setHint(Settings.getLocal(LabelKeys.search_task, "Search Task.."));
            } else {
                etSearch.setVisibility(View.GONE);
                icAdd.setVisibility(View.VISIBLE);
                searchText = "";
                icAdd.setImageResource(R.drawable.ic_add_gray);
                icSearch.setColorFilter(Color.parseColor("#B7B7B7"));
                InputMethodManager imm = (InputMethodManager) getSystemService(Context
                        .INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
            }

        });

        // Each page result ends loading, so the footer and the refresh spinner are removed first.
        // On page 1 the old rows are cleared, so a refresh or a new search replaces the list
        // instead of appending to it.
        timeSheetViewModel.getTimeSheetOfCurrentPage().observe(this, list -> {
            isLoading = false;
            timeSheetAdapter.removeLoading();
            swipeRefreshLayout.setRefreshing(false);

            if (viewModel.getPage().getValue() == 1) {
                timeSheetAdapter.clear();
            }
            // An empty or null page stops pagination. Only a refresh, a new search or closing
            // search (onClickCancel) sets isLastPage back to false.
            if (list == null || list.isEmpty())
                isLastPage = true;
            timeSheetAdapter.addItems(list);
            timeSheetAdapter.notifyDataSetChanged();
        });

        // The suggestion list is replaced as a whole on every task type result.
        timeSheetViewModel.getTaskitemsLiveData().observe(this, list -> {
            isLoading = false;
            tasksAdapter.clear();
            tasksAdapter.addItems(list);
            tasksAdapter.notifyDataSetChanged();
        });

        // A created entry is inserted at the top and scrolled into view; setting canAdd to false
        // then leaves add mode through its observer.
        timeSheetViewModel.getCreatedLiveData().observe(this, timeSheetItem -> {
            timeSheetAdapter.addItem(0, timeSheetItem);
            recyclerView.scrollToPosition(0);
            timeSheetViewModel.getCanAdd().setValue(false);
        });

        timeSheetViewModel.getUpdatedItem().observe(this, itemAndPosition -> {
            // The pair carries the updated item first and its list position second.
            timeSheetAdapter.setItem(itemAndPosition.second, itemAndPosition.first);
        });

        timeSheetViewModel.getDeleteItemIndexLiveData().observe(this, index -> {
            timeSheetAdapter.deleteItem(index);
        });

        // Start, end and delete failures show an error view whose retry repeats the same call with
        // the pair's second value, itself a pair of item id and list index.
        timeSheetViewModel.getStartErrorMutableLiveData().observe(this, throwableIntegerPair ->
                ErrorView.show(this, frameLayout, throwableIntegerPair.first, () -> timeSheetViewModel.startTask(throwableIntegerPair.second.first, throwableIntegerPair.second.second)));


        timeSheetViewModel.getEndErrorMutableLiveData().observe(this, throwableIntegerPair ->
                ErrorView.show(this, frameLayout, throwableIntegerPair.first, () -> timeSheetViewModel.endTask(throwableIntegerPair.second.first, throwableIntegerPair.second.second)));

        timeSheetViewModel.getDeleteErrorMutableLiveData().observe(this, throwableIntegerPair ->
                ErrorView.show(this, frameLayout, throwableIntegerPair.first, () -> timeSheetViewModel.deleteTimeSheetItem(throwableIntegerPair.second.first, throwableIntegerPair.second.second)));

        // A failed create retries through onClickDoneButton, which rereads the mode, field text
        // and selected task at the moment of retry.
        timeSheetViewModel.getCreateErrorMutableLiveData().observe(this, throwable ->
                ErrorView.show(this, recyclerView, throwable, this::onClickDoneButton));
    }

    /**
     * Wires the task type suggestions: tapping one selects it in the view model and fills the
     * field, and typing in add mode filters the list.
     */
    public void fillTimeSheetTasksType() {
        tasksRecyclerView.setAdapter(tasksAdapter);
        tasksRecyclerView.setVisibility(View.VISIBLE);
        tasksAdapter.setOnClick(item -> {
            timeSheetViewModel.setSelectedTaskItem(item);
            // setText fires afterTextChanged, which clears didSelectItem, so the flag is set to
            // true only after it; in the opposite order it would always end up false.
            etSearch.setText(timeSheetViewModel.getSelectedTaskItem().getName());
            tasksRecyclerView.setVisibility(View.GONE);
            didSelectItem = true;
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing filters suggestions only in add mode; in search mode the list is left
                // untouched.
                if (Boolean.TRUE.equals(timeSheetViewModel.getCanAdd().getValue())) {
                    tasksRecyclerView.setVisibility(View.VISIBLE);
                    tasksAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                didSelectItem = false;
            }
        });
    }

    /**
     * The add icon does three jobs: in search mode it is the close icon and cancels, in add mode
     * it saves, and otherwise it enters add mode. Search is checked first, so it cancels if both
     * flags are true. The button label becomes save in every case, even after a cancel.
     */
    @OnClick(R.id.ic_add)
    public void onClickAdd() {
        if (timeSheetViewModel.getCanSearch().getValue() != null && timeSheetViewModel.getCanSearch().getValue()) {
            onClickCancel();
        } else if (timeSheetViewModel.getCanAdd().getValue() != null && timeSheetViewModel.getCanAdd().getValue()) {
            onClickDoneButton();
        } else {
            timeSheetViewModel.getCanAdd().setValue(true);
        }
        btnAdd.setText(Settings.getLocal(LabelKeys.save, "save"));
    }

    /**
     * In search mode a second tap, or the keyboard's search action, submits the search through
     * onClickDoneButton; otherwise it enters search mode.
     */
    @OnClick(R.id.ic_search)
    public void onClickSearch() {
        btnAdd.setText(Settings.getLocal(LabelKeys.done, "Done"));
        if (timeSheetViewModel.getCanSearch().getValue() != null && timeSheetViewModel.getCanSearch().getValue()) {
            onClickDoneButton();
        } else {
            timeSheetViewModel.getCanSearch().setValue(true);
        }
        etSearch.setHint(Settings.getLocal(LabelKeys.search_task, "Search Task.."));
    }


    /**
     * The picker opens on the view model's selectedDate and writes the choice back into that same
     * Calendar. The dialog and Calendar.MONTH both count months from zero, so no offset is needed
     * here.
     */
    @OnClick(R.id.img_calendar)
    public void onClickAddCalendar() {
        DatePickerDialog.OnDateSetListener dateSetListener = (view, year, month, day) -> {
            timeSheetViewModel.getSelectedDate().set(Calendar.YEAR, year);
            timeSheetViewModel.getSelectedDate().set(Calendar.MONTH, month);
            timeSheetViewModel.getSelectedDate().set(Calendar.DATE, day);
            isSelectDate = true;
        };

        new DatePickerDialog(this, dateSetListener, timeSheetViewModel.getSelectedDate().get(Calendar.YEAR),
                timeSheetViewModel.getSelectedDate().get(Calendar.MONTH),
                timeSheetViewModel.getSelectedDate().get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Submits a search in search mode, or otherwise validates the field and creates an entry for
     * the selected task type.
     */
    @OnClick(R.id.btn_add)
    public void onClickDoneButton() {

        if (timeSheetViewModel.getCanSearch().getValue() != null && timeSheetViewModel.getCanSearch().getValue()) {
            // Without a picked date the search sends no date, even though selectedDate may still
            // hold an earlier value.
            if (isSelectDate)
                searchDate = timeSheetViewModel.getDateFromTime(timeSheetViewModel.getSelectedDate().getTime());
            else
                searchDate = "";
            searchText = etSearch.getText().toString();
            // A new search restarts paging at page 1, so the page observer clears the old rows.
            isLastPage = false;
            timeSheetViewModel.getPage().setValue(1);
            timeSheetViewModel.getMyTimeSheet(true, searchDate, searchText);
            dismissKeyBoard();
        } else {
            // Stops here, after an error is shown, unless the field still names the selected task.
            if (Boolean.FALSE.equals(isValidToAdd())) {
                return;
            }
            dismissKeyBoard();
            // Without a picked date the entry is dated today.
            if (!isSelectDate) {
                timeSheetViewModel.getSelectedDate().setTime(new Date());
            }
            // The date string adds one to the zero-based month and does not zero pad, so MONTH 2
            // and DATE 7 give the year followed by -3-7. The task id is sent as a string.
            timeSheetViewModel.createTimeSheetItem(Settings.getEmployeeId(), timeSheetViewModel.getSelectedTaskItem().getId() + "", timeSheetViewModel.getSelectedDate().get(Calendar.YEAR) + "-" + (timeSheetViewModel.getSelectedDate().get(Calendar.MONTH) + 1) + "-" + timeSheetViewModel.getSelectedDate().get(Calendar.DATE));
        }

    }

    /**
     * Valid only when a suggestion was tapped and the field still shows its name, ignoring case.
     * Typing a name without tapping, or changing the text afterwards, fails with a prompt to pick
     * a task type.
     */
    public Boolean isValidToAdd() {
        if (timeSheetViewModel.getSelectedTaskItem() == null || !etSearch.getText().toString().equalsIgnoreCase(timeSheetViewModel.getSelectedTaskItem().getName())) {
            ErrorView.show(recyclerView, Settings.getLocal(LabelKeys.please_select_task_type,
                    "please select task Type"), null);
            return false;
        }
        return true;
    }

    /**
     * While the keyboard is open, the first back press only closes it and hides the app bar; the
     * next press leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (isKeyBoardOpen) {
            closeKeyBoard();
            barLayout.setVisibility(View.GONE);
        } else
            super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is the position of the edited item in the list
        if (resultCode == Activity.RESULT_OK && data != null) {
            TimeSheetItem timeSheetItem = (TimeSheetItem) data.getSerializableExtra("param1");
            timeSheetAdapter.setItem(requestCode, timeSheetItem);
        }

    }

    /**
     * Row actions from TimeSheetAdapter; index is the row position and is passed on, so view model
     * results and edit results can update that row.
     */
    TimeSheetAdapter.OnClickListener listener = new TimeSheetAdapter.OnClickListener() {
        @Override
        public void onClickStart(TimeSheetItem item, int index) {
            // An entry that already has a start time asks for confirmation before starting again;
            // one without starts straight away.
            if (item.getData().getTimeFrom() != null && item.getData().getTimeFrom().length() != 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MyTimeSheetActivity.this);
                builder.setMessage(Settings.getLocal(LabelKeys.do_you_want_start_task_again, "Do you want  start task again?"))
                        .setPositiveButton(Settings.getLocal(LabelKeys.yes, "YES"), (dialogInterface, i) -> {
                            timeSheetViewModel.startTask(item.getId(), index);
                        }).setNegativeButton(Settings.getLocal(LabelKeys.no, "NO"), (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            } else
                timeSheetViewModel.startTask(item.getId(), index);
        }

        @Override
        public void onClickEnd(TimeSheetItem item, int index) {
            timeSheetViewModel.endTask(item.getId(), index);
        }

        // View and edit both open TaskDetailsActivity with the entry under param1 and the row
        // index as request code, and edit adds param2 true; onActivityResult uses that code to
        // replace the row.
        @Override
        public void onClickView(TimeSheetItem item, int index) {
            Intent intent = new Intent(MyTimeSheetActivity.this, TaskDetailsActivity.class);
            intent.putExtra("param1", item);
            startActivityForResult(intent, index);
        }

        @Override
        public void onClickEdit(TimeSheetItem item, int index) {
            Intent intent = new Intent(MyTimeSheetActivity.this, TaskDetailsActivity.class);
            intent.putExtra("param1", item);
            intent.putExtra("param2", true);

            startActivityForResult(intent, index);

        }

        @Override
        public void onClickDelete(TimeSheetItem item, int index) {
            // Deleting always asks for confirmation first; No only closes the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(MyTimeSheetActivity.this);
            builder.setMessage(Settings.getLocal(LabelKeys.are_you_sure_you_want_delete_this_item, "Are you sure you want delete this item?"))
                    .setPositiveButton(Settings.getLocal(LabelKeys.yes, "Yes"), (dialogInterface, i) -> {
                        timeSheetViewModel.deleteTimeSheetItem(item.getId(), index);
                    }).setNegativeButton(Settings.getLocal(LabelKeys.no, "No"), (dialogInterface, i) -> {
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    };

    @OnClick(R.id.btn_cancel)
    void onClickCancel() {
        // Closing search, here or through the close icon, reloads the list unfiltered from page 1.
        if (Boolean.TRUE.equals(timeSheetViewModel.getCanSearch().getValue())) {
            isLastPage = false;
            timeSheetViewModel.getPage().setValue(1);
            searchDate = "";
            searchText = "";
            timeSheetViewModel.getMyTimeSheet(true, "", "");
        }
        // Both flags are cleared in every case, so cancel also leaves add mode, and the canSearch
        // observer clears searchText once more.
        timeSheetViewModel.getCanAdd().setValue(false);
        timeSheetViewModel.getCanSearch().setValue(false);
    }

    /**
     * Hides the soft keyboard using the window token of etSearch.
     */
    public void dismissKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context
                .INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
    }

}

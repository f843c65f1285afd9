package telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.ui.todo;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;

import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.base.BSActivity;
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.data.models.todo.Task;
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.util.Resource;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorCallBack;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorView;

/**
 * The employee's to-do tasks; a tap edits one, the add button opens an empty form.
 */
public class NewToDoActivity extends BSActivity<ToDoViewModel> {
    /**
     * Kept index for index with the adapter rows, so the click listener can look up
     * tasks.get(position).
     */
    private final List<Task> tasks = new ArrayList<>();

    @Override
    public int getContentLayout() {
        return R.layout.activity_new_to_do;
    }

    @Override
    public ToDoViewModel getViewModel() {
        return new ViewModelProvider(this).get(ToDoViewModel.class);
    }

    @Override
    public LifecycleOwner getCurrentOwner() {
        return this;
    }

    @Override
    public ErrorCallBack getErrorCallBack() {
        // Retry fetches the whole list again.
        return () -> viewModel.getToDoTasks();
    }

    @Override
    public void settingObservers() {
        super.settingObservers();
        setTitle(Settings.getLocal(LabelKeys.todo, "Todo"));
        ListView list = findViewById(R.id.todo_list);
        ArrayAdapter<String> rows = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(rows);
        list.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(this, AddToDoItemActivity.class)
                .putExtra("EDIT_KEY", true).putExtra("to_to_obj", tasks.get(position))));
        Button add = findViewById(R.id.todo_add);
        add.setText(Settings.getLocal("add_task", "Add task"));
        add.setOnClickListener(view -> startActivity(new Intent(this, AddToDoItemActivity.class)));
        viewModel.getToDoTasksMutableLiveData().observe(this, resource -> {
            viewModel.getLoading().setValue(resource instanceof Resource.Loading);
            if (resource instanceof Resource.Success) {
                // Each successful result replaces the list and the rows entirely, so reloads never
                // duplicate rows.
                tasks.clear();
                tasks.addAll(resource.getData());
                rows.clear();
                // A row reads title · progress% · due date. The due value is cut at its first "T",
                // keeping the date part of an ISO-style timestamp; a value without "T" is kept
                // whole.
                for (Task task : tasks) rows.add(task.getTitle() + " · " + task.getProgress() + "% · " + task.getDueTo().split("T")[0]);
            } else if (resource instanceof Resource.Error) {
                // The error view gets the same retry callback that reloads the list.
                ErrorView.show(this, frameLayout, resource.getException(), getErrorCallBack());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first after creation, so edits made in the form show
        // on return.
        viewModel.getToDoTasks();
    }
}

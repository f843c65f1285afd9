/*
 * Lists evaluations as text rows: with for_me true those about the signed-in employee, naming each
 * evaluator, otherwise those the employee made, naming each evaluated employee. The view model
 * fetches on every onResume, so the first showing and the return from CreateEvalautionActivity
 * both reload, and its LiveData fills the list. The add button appears only for evaluations made.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.Evaluation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProviders;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.IntentKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.base.BSActivity;
import telvoto.purplebureau_hr_system_android_frontend.data.repositories.evaluations.EvaluationRepository;
import telvoto.purplebureau_hr_system_android_frontend.models.Evaluation.EvaluationItem;
import telvoto.purplebureau_hr_system_android_frontend.ui.viewmodels.EvaluationViewModel;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorCallBack;

/**
 * Evaluations about me (extra for_me true) or those I made, newest first; the latter also opens
 * CreateEvalautionActivity, and the list reloads on return.
 */
public class EvaluationListActivity extends BSActivity<EvaluationViewModel> {
    @BindView(R.id.list_evaluations)
    ListView list;
    @BindView(R.id.btn_add_evaluation)
    Button addButton;
    /**
     * Read once from the intent in onCreate; a missing extra means evaluations made.
     */
    boolean forMe;

    @Override
    public int getContentLayout() {
        return R.layout.activity_evaluation_list;
    }

    @Override
    public EvaluationViewModel getViewModel() {
        return ViewModelProviders.of(this, createViewModelFactory(new EvaluationViewModel(new EvaluationRepository(),
                AndroidSchedulers.mainThread(), Schedulers.io()))).get(EvaluationViewModel.class);
    }

    @Override
    public LifecycleOwner getCurrentOwner() {
        return this;
    }

    @Override
    public ErrorCallBack getErrorCallBack() {
        // Retries the same fetch with the same for_me flag.
        return () -> viewModel.getEvaluations(forMe);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        forMe = getIntent().getBooleanExtra(IntentKeys.for_me, false);
        setTitle(forMe ? Settings.getLocal(LabelKeys.my_evaluations, "My evaluations")
                : Settings.getLocal(LabelKeys.employee_evaluation, "Employees evaluations"));
        addButton.setText(Settings.getLocal(LabelKeys.create_evaluation, "Create Evaluation"));
        addButton.setVisibility(forMe ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and after each return to this screen, so a new evaluation shows
        // without a manual refresh.
        viewModel.getEvaluations(forMe);
    }

    @Override
    public void settingObservers() {
        super.settingObservers();
        viewModel.getEvaluationsMutableLiveData().observe(this, evaluations -> {
            List<String> rows = new ArrayList<>();
            for (EvaluationItem e : evaluations) {
                // Example row: "Name - Skill: 88%", then the comment, then the creation time on
                // their own lines; a rating of 87.6 is rounded to 88.
                rows.add((forMe ? e.getEvaluator_name() : e.getEmployee_name()) + " - " + e.getSkill_name() + ": "
                        + Math.round(e.getRating()) + "%\n" + e.getComment() + "\n" + e.getCreated_at());
            }
            // A new adapter for each update replaces the previous rows.
            list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        });
    }

    @OnClick(R.id.btn_add_evaluation)
    void onClickAdd() {
        startActivity(new Intent(this, CreateEvalautionActivity.class));
    }
}

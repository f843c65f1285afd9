/*
 * Walks the user through creating an evaluation in three steps: find an employee in a searchable
 * list, choose one of their skills from a spinner, then rate it, tick suggestions, comment and
 * submit. View-model LiveData drives each step. The employee list arriving shows step one. Tapping
 * an employee stores it and requests skills. The skills arriving request ratings and show step
 * two. Choosing a skill shows step three. Submitting sends the rating as a percentage with the
 * chosen suggestions, comment and keep flag, and a successful add shows a toast and closes the
 * screen. Back returns from the later steps to the employee list before it leaves the screen.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.Evaluation;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.activities.Evaluation.Adapter.EvaluationEmployeesAdapter;
import telvoto.purplebureau_hr_system_android_frontend.activities.Evaluation.Adapter.SuggestionsPager;
import telvoto.purplebureau_hr_system_android_frontend.base.BSActivity;
import telvoto.purplebureau_hr_system_android_frontend.data.repositories.evaluations.EvaluationRepository;
import telvoto.purplebureau_hr_system_android_frontend.models.Evaluation.EvaluationEmployees;
import telvoto.purplebureau_hr_system_android_frontend.models.Evaluation.Rating;
import telvoto.purplebureau_hr_system_android_frontend.models.Evaluation.SkillResponse;
import telvoto.purplebureau_hr_system_android_frontend.ui.viewmodels.EvaluationViewModel;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorCallBack;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorView;

/**
 * Receives employee taps from EvaluationEmployeesAdapter through onClick, which starts step two.
 */
public class CreateEvalautionActivity extends BSActivity<EvaluationViewModel> implements EvaluationEmployeesAdapter.OnClickListener {

    //region Views
    @BindView(R.id.ET_add_comment)
    EditText ET_comment;
    @BindView(R.id.indicator)
    TabLayout indicator;
    @BindView(R.id.VP_suggestions)
    ViewPager viewPager;
    @BindView(R.id.ET_employees_search)
    EditText ET_employees_search;
    @BindView(R.id.CD_search_employees)
    CardView CD_search_employees;
    @BindView(R.id.RC_employees_list)
    RecyclerView RC_employees_list;
    @BindView(R.id.RB_rating)
    RatingBar RB_rating;
    @BindView(R.id.TV_rating_status)
    TextView TV_rating_status;
    @BindView(R.id.Btn_submit)
    Button Btn_submit;
    @BindView(R.id.SP_skills)
    Spinner SP_skills;
    @BindView(R.id.CD_search_skills)
    CardView CD_search_skills;
    @BindView(R.id.CS_better_layout)
    ConstraintLayout CS_better_layout;
    @BindView(R.id.CB_keep_it)
    CheckBox CB_keep_it;
    @BindView(R.id.TV_user_name)
    TextView TV_user_name;
    @BindView(R.id.IM_user_image)
    ImageView IM_user_image;
    @BindView(R.id.TV_user_job)
    TextView TV_user_job;
    //endregion

    //region Variables
    SuggestionsPager suggestionsPager;
    /**
     * Ignores the emitted list; showEmployeesList reads the current value straight from the
     * LiveData.
     */
    Observer<ArrayList<EvaluationEmployees.Data>> employeesObserver = list -> showEmployeesList();
    /**
     * Skills arriving first request the rating list, then build step two, which needs the employee
     * stored by onClick.
     */
    Observer<ArrayList<SkillResponse>> skillsObserver = list -> {
        viewModel.getRatingList();
        setSkillViews();
    };
    /**
     * Only a true result closes the screen; false leaves the form as it is.
     */
    Observer<Boolean> addObserver = addedBoolean -> {
        if (addedBoolean) {
            Toast.makeText(this, Settings.getLocal("evaluation_added_successfully", "Evaluation added successfully"), Toast.LENGTH_SHORT).show();
            finish();
        }
    };
    //endregion

    @Override
    public ErrorCallBack getErrorCallBack() {
        // The generic retry reloads the employee list, the first step's data.
        return () -> viewModel.getEmployeesEvaluation();
    }

    @Override
    public EvaluationViewModel getViewModel() {
        EvaluationRepository repository = new EvaluationRepository();
        // ViewModelProviders keeps one view model per activity scope, so after a configuration
        // change get() returns the stored instance and ignores the one just built.
        viewModel = ViewModelProviders.of(this, createViewModelFactory(new EvaluationViewModel(repository, AndroidSchedulers.mainThread(), Schedulers.io()))).get(EvaluationViewModel.class);
        return viewModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setButtonTintList only exists from API 21, so older devices keep the default checkbox
        // tint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            CB_keep_it.setButtonTintList(ColorStateList.valueOf(
                    Color.parseColor(Settings.getApperance().getMobileHeaderColor())));
        setTitle(Settings.getLocal(LabelKeys.create_evaluation, "Create Evaluation"));
        ET_comment.setHint(Settings.getLocal(LabelKeys.add_comment, "Add Comment"));
        CB_keep_it.setText(Settings.getLocal("kept_for_me", "Keep it for me"));
        // Starts the flow; employeesObserver shows step one when the list arrives.
        viewModel.getEmployeesEvaluation();
    }

    //region setup views and observers

    @Override
    public void settingObservers() {
        super.settingObservers();
        viewModel.getEmployeesMutableLiveData().observe(this, employeesObserver);
        viewModel.getSkillsMutableLiveData().observe(this, skillsObserver);
        viewModel.getAddBooleanMutableLiveData().observe(this, addObserver);
        // Each error view retries its own failed request: skills are fetched again here, and
        // ratings and the submit are handled below.
        viewModel.getErrorSkillsMutableLiveData().observe(this, e -> ErrorView.show(this, frameLayout, e, () -> viewModel.getSkills()));
        // A failed rating fetch is retried and step two is rebuilt at once, as skillsObserver
        // does.
        viewModel.getErrorRatingsMutableLiveData().observe(this, e -> ErrorView.show(this, frameLayout, e, () -> {
            viewModel.getRatingList();
            setSkillViews();
        }));
        // Retrying a failed add resubmits with whatever the form holds at that moment.
        viewModel.getErrorAddMutableLiveData().observe(this, e -> ErrorView.show(this, frameLayout, e, new ErrorCallBack() {
            @Override
            public void onClickTryAgain() {
                onClickSave();
            }
        }));

    }

    /**
     * Shows step one with the result list hidden; the list appears only once the user types in the
     * search field.
     */
    private void showEmployeesList() {
        showStepOneViews(View.VISIBLE);
        RC_employees_list.setVisibility(View.GONE);
        // The adapter starts with the whole list; the watcher below replaces its items on each
        // keystroke.
        EvaluationEmployeesAdapter adapter = new EvaluationEmployeesAdapter(viewModel.getEmployeesMutableLiveData().getValue(), this);
        RC_employees_list.setLayoutManager(new LinearLayoutManager(this));
        RC_employees_list.setAdapter(adapter);
        ET_employees_search.setHint(Settings.getLocal("employee_name", "Employee name"));
        ET_employees_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty or all-space input shows every employee. Other input is trimmed and
                // lowercased and matched as a substring of each full name, so " Ann " becomes
                // "ann" and matches "Joanna".
                RC_employees_list.setVisibility(View.VISIBLE);
                ArrayList<EvaluationEmployees.Data> data_list = new ArrayList<>();
                if (s.toString().trim().length() == 0) {
                    data_list.addAll(viewModel.getEmployeesMutableLiveData().getValue());
                } else {
                    s = s.toString().toLowerCase().trim();
                    for (EvaluationEmployees.Data data : viewModel.getEmployeesMutableLiveData().getValue()) {
                        if (data.getFull_name().toLowerCase().contains(s)) {
                            data_list.add(data);
                        }
                    }
                }
                adapter.setItems(data_list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Swaps step one for step two and shows the selected employee's name, job and picture; a null
     * or blank job clears the job line so it does not keep an earlier value.
     */
    void setSkillViews() {
        showStepTwoViews(View.VISIBLE);
        showStepOneViews(View.GONE);
        TV_user_name.setText(viewModel.getSelected_employee().getFull_name());
        if (viewModel.getSelected_employee().getJob_job() != null && !viewModel.getSelected_employee().getJob_job().trim().isEmpty())
            TV_user_job.setText(viewModel.getSelected_employee().getJob_job());
        else
            TV_user_job.setText("");
        Settings.getInstance(this).load(viewModel.getSelected_employee().getImage()).into(IM_user_image);
        buildSpinner();
    }

    void buildSpinner() {
        ArrayList<String> skillNames = new ArrayList<>();
        // Index 0 is a placeholder, so spinner position p maps to skill p − 1; for example
        // position 3 selects the third skill, at list index 2.
        skillNames.add("  " + Settings.getLocal("skill", "Skill  "));
        for (SkillResponse skillResponse : viewModel.getSkillsMutableLiveData().getValue())
            skillNames.add("  " + skillResponse.getSkill().getName() + "  ");
        // The placeholder row is grey in the dropdown, and isEnabled returning false keeps the
        // user from picking it, though the spinner still starts on it.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.skill_item_selected, skillNames) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if (position == 0) {
                    // Set the disable item text color
                    tv.setTextColor(Color.parseColor("#CCCCCC"));
                } else {
                    tv.setTextColor(Color.parseColor("#776E64"));
                }
                return view;
            }

            @Override
            public boolean isEnabled(int position) {
                return position != 0;
            }
        };
        adapter.setDropDownViewResource(R.layout.skill_item_selected);
        SP_skills.setAdapter(adapter);
        SP_skills.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner reports its first selection, position 0, without user action, so the
                // placeholder must be ignored here.
                if (position == 0) return;
                viewModel.setSelected_skill(viewModel.getSkillsMutableLiveData().getValue().get(position - 1));
                setSuggestionsView();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Shows step three for the chosen skill; the suggestion pager and its dot indicator appear
     * only when the skill has at least one suggestion.
     */
    void setSuggestionsView() {
        showStepThreeViews(View.VISIBLE);
        if (viewModel.getSelected_skill().getSkill().getSuggestions() != null &&
                viewModel.getSelected_skill().getSkill().getSuggestions().size() > 0) {
            CS_better_layout.setVisibility(View.VISIBLE);
            suggestionsPager = new SuggestionsPager(this, viewModel.getSelected_skill().getSkill().getSuggestions());
            viewPager.setAdapter(suggestionsPager);
            // Links the dot indicator to the pager so there is one dot per suggestion page.
            indicator.setupWithViewPager(viewPager);
        } else {
            CS_better_layout.setVisibility(View.GONE);
            // A skill without suggestions sends none, not the previous skill's picks.
            suggestionsPager = null;
        }
        // Each skill choice installs a new listener that replaces the old one. Only user changes
        // update the status text, from the rating band that the view model returns for that star
        // value.
        RB_rating.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            if (fromUser) {
                Rating rate = viewModel.getRating(rating);
                Log.d("RatingDebug", "setSuggestionsView: rate " + (rate != null ? rate.getRang_to() : null));
                if (rate == null) {
                    TV_rating_status.setText(Settings.getLocal(LabelKeys.rate, "Rating"));
                    // With no matching band, the placeholder label is shown at #33 alpha, about
                    // 20% opaque.
                    TV_rating_status.setTextColor(Color.parseColor("#33776E64"));
                } else {
                    TV_rating_status.setTextColor(Color.parseColor(Settings.getApperance().getMobileHeaderColor()));
                    TV_rating_status.setText(rate.getName());
                }
            }
        });
    }

    /**
     * Step one is the employee search card, its field and the result list; the other two helpers
     * group the views of steps two and three.
     */
    void showStepOneViews(int visibility) {
        CD_search_employees.setVisibility(visibility);
        RC_employees_list.setVisibility(visibility);
        ET_employees_search.setVisibility(visibility);
    }

    void showStepTwoViews(int visibility) {
        IM_user_image.setVisibility(visibility);
        TV_user_name.setVisibility(visibility);
        TV_user_job.setVisibility(visibility);
        CD_search_skills.setVisibility(visibility);
        SP_skills.setVisibility(visibility);
    }

    void showStepThreeViews(int visibility) {
        RB_rating.setVisibility(visibility);
        TV_rating_status.setVisibility(visibility);
        ET_comment.setVisibility(visibility);
        Btn_submit.setVisibility(visibility);
        CB_keep_it.setVisibility(visibility);
    }


    //endregion

    //region implementations
    @Override
    public void onClick(EvaluationEmployees.Data item) {
        // Stores the tapped employee and requests their skills; skillsObserver then moves on to
        // step two.
        viewModel.setSelected_employee(item);
        viewModel.getSkills();
    }

    //endregion

    //region on click
    @OnClick(R.id.Btn_submit)
    public void onClickSave() {
        // The star value is turned into a percentage: stars × 100 / 5, so 3.5 of 5 stars sends
        // 70.0. With no suggestion pager an empty list is sent; otherwise the pager's selected
        // items are sent.
        if (suggestionsPager == null)
            viewModel.createEvaluation(
                    Long.valueOf(Settings.getEmployeeId()),
                    RB_rating.getRating() * 100 / 5,
                    new ArrayList<>(),
                    ET_comment.getText().toString(),
                    CB_keep_it.isChecked()
            );
        else
            viewModel.createEvaluation(
                    Long.valueOf(Settings.getEmployeeId()),
                    RB_rating.getRating() * 100 / 5,
                    suggestionsPager.getSelected_items(),
                    ET_comment.getText().toString(),
                    CB_keep_it.isChecked()
            );
    }

    //endregion

    @Override
    public void onBackPressed() {
        // With an employee selected, Back returns to the employee list and clears the selection
        // instead of closing; a second Back then leaves the screen.
        if (viewModel.getSelected_employee() != null) {
            // Step one shows the result list right away, unlike the first showing, where the list
            // waits for typing.
            showStepOneViews(View.VISIBLE);
            showStepTwoViews(View.GONE);
            showStepThreeViews(View.GONE);
            CS_better_layout.setVisibility(View.GONE);
            viewModel.setSelected_employee(null);
        } else super.onBackPressed();
    }


    @Override
    public int getContentLayout() {
        return R.layout.activity_create_evaluation;
    }

    @Override
    public LifecycleOwner getCurrentOwner() {
        return this;
    }
}

/*
 * Each fetch goes through call, which hands the stream, the io and main schedulers and both
 * callbacks to the inherited request. Employees, skills and evaluations land in LiveData, while
 * ratings are kept in a field and read synchronously by getRating. The screen fills
 * selected_employee and selected_skill through the setters and then calls createEvaluation, which
 * reads both. Failures of skills, ratings and creating each have their own LiveData.
 */
package telvoto.purplebureau_hr_system_android_frontend.ui.viewmodels;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;
import telvoto.purplebureau_hr_system_android_frontend.base.BaseViewModel;
import telvoto.purplebureau_hr_system_android_frontend.data.repositories.evaluations.EvaluationRepository;
import telvoto.purplebureau_hr_system_android_frontend.models.Evaluation.EvaluationEmployees;
import telvoto.purplebureau_hr_system_android_frontend.models.Evaluation.EvaluationItem;
import telvoto.purplebureau_hr_system_android_frontend.models.Evaluation.Rating;
import telvoto.purplebureau_hr_system_android_frontend.models.Evaluation.SkillResponse;

/**
 * Evaluations: the list, and the steps of making one (employee, skill, rating, suggestions,
 * comment) with each step's failure.
 */
public class EvaluationViewModel extends BaseViewModel {
    private final EvaluationRepository repository;
    private final Scheduler main;
    private final Scheduler io;
    private final MutableLiveData<ArrayList<EvaluationEmployees.Data>> employeesMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<SkillResponse>> skillsMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<EvaluationItem>> evaluationsMutableLiveData = new MutableLiveData<>();
    /** True once an evaluation is stored. */
    private final MutableLiveData<Boolean> addBooleanMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<Throwable> errorSkillsMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<Throwable> errorRatingsMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<Throwable> errorAddMutableLiveData = new MutableLiveData<>();
    /**
     * Null until getRatingList succeeds; each success replaces the whole list.
     */
    private ArrayList<Rating> ratings;
    /**
     * Set by the screen before createEvaluation; no call here clears it.
     */
    private EvaluationEmployees.Data selected_employee;
    private SkillResponse selected_skill;

    public EvaluationViewModel(EvaluationRepository repository, Scheduler main, Scheduler io) {
        this.repository = repository;
        this.main = main;
        this.io = io;
    }

    private <R> void call(Observable<R> call, Consumer<R> done, Consumer<Throwable> failed) {
        request(call, io, main, done, failed);
    }

    public void getEmployeesEvaluation() {
        // The employees list and the evaluations list share the base error LiveData, so an
        // observer of it cannot tell which request failed.
        call(repository.api().getEmployees(), response -> employeesMutableLiveData.setValue(response.getData()), getBaseError()::setValue);
    }

    public void getSkills() {
        call(repository.api().getSkills(), response -> skillsMutableLiveData.setValue(response.getData()), errorSkillsMutableLiveData::setValue);
    }

    public void getRatingList() {
        // Nothing is published on success; the list is only consulted by getRating, so this call
        // must answer before any rating can be matched.
        call(repository.api().getRatings(), response -> ratings = response.getData(), errorRatingsMutableLiveData::setValue);
    }

    /** Evaluations about me (forMe) or made by me. */
    public void getEvaluations(boolean forMe) {
        call(repository.api().getEvaluations(forMe), response -> evaluationsMutableLiveData.setValue(response.getData()), getBaseError()::setValue);
    }

    /** The rating whose range holds the stars (0-5) on 0-100, or null. */
    public Rating getRating(float stars) {
        // Maps stars to percent: 3.5 stars gives 3.5 * 100 / 5 = 70, 5 stars gives 100, and 0
        // gives 0.
        float score = stars * 100 / 5;
        // With ratings still null, or with no range holding the score, the method falls through
        // and returns null.
        if (ratings != null) for (Rating rating : ratings) {
            // Both bounds are inclusive and the first match in list order wins, so with ranges
            // 0-50 and 50-75 a score of 50 picks the first.
            if (score >= rating.getRang_from() && score <= rating.getRang_to()) return rating;
        }
        return null;
    }

    /** Rates the selected employee on the selected skill; rating is 0-100. */
    public void createEvaluation(Long evaluatorId, float rating, List<String> suggestions, String comment, boolean keepIt) {
        // Both selections must be set, because a null selected_employee or selected_skill throws
        // NullPointerException here before any request. The skill id comes from the
        // SkillResponse's nested skill. The reply is ignored except to publish true on success.
        call(repository.api().create(evaluatorId, selected_employee.getId(), selected_skill.getSkill().getId(), rating, suggestions, comment, keepIt),
                response -> addBooleanMutableLiveData.setValue(true), errorAddMutableLiveData::setValue);
    }

    public EvaluationEmployees.Data getSelected_employee() {
        return selected_employee;
    }

    public void setSelected_employee(EvaluationEmployees.Data selected_employee) {
        this.selected_employee = selected_employee;
    }

    public SkillResponse getSelected_skill() {
        return selected_skill;
    }

    public void setSelected_skill(SkillResponse selected_skill) {
        this.selected_skill = selected_skill;
    }

    public MutableLiveData<ArrayList<EvaluationEmployees.Data>> getEmployeesMutableLiveData() {
        return employeesMutableLiveData;
    }

    public MutableLiveData<ArrayList<SkillResponse>> getSkillsMutableLiveData() {
        return skillsMutableLiveData;
    }

    public MutableLiveData<List<EvaluationItem>> getEvaluationsMutableLiveData() {
        return evaluationsMutableLiveData;
    }

    public MutableLiveData<Boolean> getAddBooleanMutableLiveData() {
        return addBooleanMutableLiveData;
    }

    public MutableLiveData<Throwable> getErrorSkillsMutableLiveData() {
        return errorSkillsMutableLiveData;
    }

    public MutableLiveData<Throwable> getErrorRatingsMutableLiveData() {
        return errorRatingsMutableLiveData;
    }

    public MutableLiveData<Throwable> getErrorAddMutableLiveData() {
        return errorAddMutableLiveData;
    }
}

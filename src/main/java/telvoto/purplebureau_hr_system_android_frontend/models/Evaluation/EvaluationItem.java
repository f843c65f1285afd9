/*
 * A read-only record of one stored evaluation: the employee and evaluator names, the skill, a
 * float rating, a comment and the creation time as text.
 */
package telvoto.purplebureau_hr_system_android_frontend.models.Evaluation;

/**
 * A stored evaluation: who rated whom on which skill, the score (0-100) and the comment.
 */
public class EvaluationItem {
    private String employee_name;
    private String evaluator_name;
    private String skill_name;
    /**
     * Kept as a float, so a fractional score such as 87.5 keeps its fraction.
     */
    private float rating;
    private String comment;
    /**
     * The creation time is the raw string received; nothing here parses it.
     */
    private String created_at;

    public String getEmployee_name() {
        return employee_name;
    }

    public String getEvaluator_name() {
        return evaluator_name;
    }

    public String getSkill_name() {
        return skill_name;
    }

    public float getRating() {
        return rating;
    }

    public String getComment() {
        return comment;
    }

    public String getCreated_at() {
        return created_at;
    }
}

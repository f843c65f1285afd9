package telvoto.purplebureau_hr_system_android_frontend.models.Evaluation;

import java.util.List;

/**
 * A skill employees are rated on, with the suggestions an evaluator may pick for it.
 */
public class SkillResponse {
    private Skill skill;

    public Skill getSkill() {
        return skill;
    }

    public static class Skill {
        private int id;
        private String name;
        private List<String> suggestions;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<String> getSuggestions() {
            return suggestions;
        }
    }
}

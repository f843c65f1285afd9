package telvoto.purplebureau_hr_system_android_frontend.models.Evaluation;

/**
 * A rating's name for the scores from rang_from to rang_to (on 0-100).
 */
public class Rating {
    private String name;
    private int rang_from;
    private int rang_to;

    public String getName() {
        return name;
    }

    public int getRang_from() {
        return rang_from;
    }

    public int getRang_to() {
        return rang_to;
    }
}

package telvoto.purplebureau_hr_system_android_frontend.models.MyHR;

import java.util.List;

/**
 * An HR category with the employee's requests in it.
 */
public class HrCategory {
    private String name;
    private List<HrRequest> requests;

    public String getName() {
        return name;
    }

    public List<HrRequest> getRequests() {
        return requests;
    }
}

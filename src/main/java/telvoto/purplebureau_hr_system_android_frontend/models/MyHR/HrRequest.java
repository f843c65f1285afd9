/*
 * A read-only HR request holding its title, description, status and creation time as strings. It
 * is Serializable, so it can be put whole into a Bundle or an Intent extra.
 */
package telvoto.purplebureau_hr_system_android_frontend.models.MyHR;

import java.io.Serializable;

/**
 * One of the employee's HR requests in an HR category.
 */
public class HrRequest implements Serializable {
    private String title;
    private String description;
    private String status;
    private String created_at;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getStatus() {
        return status;
    }

    public String getCreated_at() {
        return created_at;
    }
}

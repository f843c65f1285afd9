/*
 * Gson model of a client's contact person; id is a Long wrapper, so a missing id stays null.
 */
package telvoto.purplebureau_hr_system_android_frontend.models.visits;

import java.io.Serializable;

/**
 * A contact person of a client.
 */
public class Contact implements Serializable {
    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

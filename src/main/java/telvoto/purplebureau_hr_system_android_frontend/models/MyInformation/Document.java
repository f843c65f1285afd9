package telvoto.purplebureau_hr_system_android_frontend.models.MyInformation;

import java.io.Serializable;

/**
 * One of the employee's documents; attachment is its path on the company's server.
 */
public class Document implements Serializable {
    private String name;
    private String attachment;

    public String getName() {
        return name;
    }

    public String getAttachment() {
        return attachment;
    }
}

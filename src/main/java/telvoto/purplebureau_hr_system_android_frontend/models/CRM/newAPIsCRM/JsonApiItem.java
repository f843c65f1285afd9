package telvoto.purplebureau_hr_system_android_frontend.models.CRM.newAPIsCRM;

/**
 * One record in the server's answers: its id (as text) and its attributes.
 */
public class JsonApiItem<A> {
    private String id;
    private A attributes;

    public String getId() {
        return id;
    }

    public A getAttributes() {
        return attributes;
    }
}

package telvoto.purplebureau_hr_system_android_frontend.models.CRM.newAPIsCRM;

/**
 * A CRM list entry: its id (as text) and its name.
 */
public class NamedDatum {
    private String id;
    private Attributes attributes;

    public String getId() {
        return id;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public static class Attributes {
        private String name;

        public String getName() {
            return name;
        }
    }
}

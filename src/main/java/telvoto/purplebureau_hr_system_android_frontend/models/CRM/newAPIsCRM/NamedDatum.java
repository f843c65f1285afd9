package telvoto.purplebureau_hr_system_android_frontend.models.CRM.newAPIsCRM;

/**
 * A CRM list entry: its id (as text) and its name.
 */
public class NamedDatum extends JsonApiItem<NamedDatum.Attributes> {
    public static class Attributes {
        private String name;

        public String getName() {
            return name;
        }
    }
}

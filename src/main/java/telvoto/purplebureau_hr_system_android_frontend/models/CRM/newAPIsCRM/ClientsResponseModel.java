/*
 * Maps one page of CRM clients. PagedResponse supplies the data list and meta.total_pages, and
 * each Datum is a JsonApiItem whose text id sits beside Attributes holding the client's name and
 * its contact persons.
 */
package telvoto.purplebureau_hr_system_android_frontend.models.CRM.newAPIsCRM;

import java.util.List;

import telvoto.purplebureau_hr_system_android_frontend.models.visits.Contact;

/**
 * A page of the CRM's clients, each with its contact persons.
 */
public class ClientsResponseModel extends PagedResponse<ClientsResponseModel.Datum> {
    public static class Datum extends JsonApiItem<Attributes> {
    }

    public static class Attributes {
        private String name;
        /**
         * Stays null when a client's JSON has no contacts key, so callers must check it before
         * iterating.
         */
        private List<Contact> contacts;

        public String getName() {
            return name;
        }

        public List<Contact> getContacts() {
            return contacts;
        }
    }
}

package telvoto.purplebureau_hr_system_android_frontend.models;

import java.util.List;

/**
 * A page of the company's clients.
 */
public class PurplevisitsClientsResponse {
    private List<Data> data;
    private CountryClass.Meta meta;

    public List<Data> getData() {
        return data;
    }

    public CountryClass.Meta getMeta() {
        return meta;
    }

    /** A client: its id and name. */
    public static class Data extends CountryClass.Datum {
    }
}

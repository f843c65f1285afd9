/*
 * Holds one page of vacation requests read by Gson. data lists VacationResponse.Data records, and
 * meta gives total_pages as an int, which is 0 when the key is absent.
 */
package telvoto.purplebureau_hr_system_android_frontend.models;

import java.util.List;

/**
 * A page of the employee's own requests.
 */
public class VacationExtra {
    private List<VacationResponse.Data> data;
    private Meta meta;

    public List getData() {
        return data;
    }

    public Meta getMeta() {
        return meta;
    }

    public static class Meta {
        private int total_pages;

        public int getTotal_pages() {
            return total_pages;
        }
    }
}

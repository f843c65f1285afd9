package telvoto.purplebureau_hr_system_android_frontend.models;

import java.util.List;

/**
 * A page of the employee's trainings; the page count comes as a string.
 */
public class TrainingResponse {
    private List<TrainingList> data;
    private Meta meta;

    public List<TrainingList> getData() {
        return data;
    }

    public Meta getMeta() {
        return meta;
    }

    public static class Meta {
        private Pagination pagination;

        public Pagination getPagination() {
            return pagination;
        }
    }

    public static class Pagination {
        private String total_pages;

        public String getTotal_pages() {
            return total_pages;
        }
    }
}

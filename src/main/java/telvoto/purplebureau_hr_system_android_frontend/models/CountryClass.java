package telvoto.purplebureau_hr_system_android_frontend.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of named choices from the server (countries, travel purposes, expense categories, day
 * statuses) and how many pages there are.
 */
public class CountryClass {
    private List<Datum> data;
    private Meta meta;

    public List<Datum> getData() {
        return data;
    }

    public Meta getMeta() {
        return meta;
    }

    public static class Datum {
        private Integer id;
        private String name;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class Meta {
        @SerializedName("total_pages")
        private int totalPages;

        public int getTotalPages() {
            return totalPages;
        }
    }
}

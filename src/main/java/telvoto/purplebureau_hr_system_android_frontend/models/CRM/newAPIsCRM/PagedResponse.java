package telvoto.purplebureau_hr_system_android_frontend.models.CRM.newAPIsCRM;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of a CRM list and how many pages the list has.
 */
public class PagedResponse<D> {
    private List<D> data;
    private Meta meta;

    public List<D> getData() {
        return data;
    }

    public Meta getMeta() {
        return meta;
    }

    public static class Meta {
        @SerializedName("total_pages")
        private int totalPages;

        public int getTotalPages() {
            return totalPages;
        }
    }
}

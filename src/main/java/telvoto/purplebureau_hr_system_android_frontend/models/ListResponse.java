package telvoto.purplebureau_hr_system_android_frontend.models;

import java.util.List;

/**
 * A server answer holding a list (one page of it where the path is paged).
 */
public class ListResponse<T> {
    private List<T> data;

    public List<T> getData() {
        return data;
    }
}

package telvoto.purplebureau_hr_system_android_frontend.activities.customs;

/**
 * Asked by a search picker for a page (counting from 1) of the items matching the query.
 */
public interface OnRequesDatatListener {
    void requestData(String page, String query);
}

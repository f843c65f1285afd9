package telvoto.purplebureau_hr_system_android_frontend.activities.customs;

/**
 * Told which item the user picked in a search picker.
 */
public interface OnItemSelectedListener<T> {
    void onItemSelected(T item);
}

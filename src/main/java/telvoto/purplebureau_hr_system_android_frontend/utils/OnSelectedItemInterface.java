package telvoto.purplebureau_hr_system_android_frontend.utils;

/**
 * A screen told about the item its user picked from a server list.
 */
public interface OnSelectedItemInterface {
    void checkSelectedItemInServerList(Object selectedItem, boolean validClick);

    void selectedItem(Object selectedItem);
}

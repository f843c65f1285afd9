package telvoto.purplebureau_hr_system_android_frontend.activities.adapters.drawerExpandableList;

import android.graphics.drawable.Drawable;

/**
 * A row of the side menu: a feature (by feature id), a group with children, or a category child
 * (by category id).
 */
public class MenuModel {
    public String menuName;
    public int categoryId;
    public Drawable icon;
    public int featureId;
    public boolean hasChildren;
    public boolean isGroup;

    public MenuModel(String menuName, int categoryId, Drawable icon, int featureId, boolean hasChildren, boolean isGroup) {
        this.menuName = menuName;
        this.categoryId = categoryId;
        this.icon = icon;
        this.featureId = featureId;
        this.hasChildren = hasChildren;
        this.isGroup = isGroup;
    }
}

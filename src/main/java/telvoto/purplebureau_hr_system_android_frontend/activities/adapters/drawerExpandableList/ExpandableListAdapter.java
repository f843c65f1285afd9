/*
 * Serves a two-level side menu. The headers list gives the groups in order, and the children map
 * gives each header's child rows, looked up by the header object itself. Group and child rows
 * share one binding helper that sets the title and the side menu font colour. Group rows also get
 * the header's icon, tinted with the side menu icon colour. Colours are read from the appearance
 * settings on each bind.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.adapters.drawerExpandableList;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;

/**
 * The side menu's rows: each header with its icon, and the children of the headers that have
 * them, in the company's side menu colours.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List<MenuModel> headers;
    /**
     * MenuModel keeps Object's equals and hashCode, so lookups only match the exact header
     * instances used as keys.
     */
    private final HashMap<MenuModel, List<MenuModel>> children;

    public ExpandableListAdapter(Context context, List<MenuModel> headers, HashMap<MenuModel, List<MenuModel>> children) {
        this.context = context;
        this.headers = headers;
        this.children = children;
    }

    @Override
    public int getGroupCount() {
        return headers.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<MenuModel> list = children.get(headers.get(groupPosition));
        // A header with no entry in the map counts as having no children.
        return list == null ? 0 : list.size();
    }

    @Override
    public MenuModel getGroup(int groupPosition) {
        return headers.get(groupPosition);
    }

    @Override
    public MenuModel getChild(int groupPosition, int childPosition) {
        return children.get(headers.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which fits hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        MenuModel model = getGroup(groupPosition);
        View view = row(R.layout.list_group_header, convertView, parent, model.menuName);
        ImageView icon = view.findViewById(R.id.iconMenu);
        icon.setImageDrawable(model.icon);
        icon.setColorFilter(Color.parseColor(Settings.getApperance().getMobileSideMenuIconColor()));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return row(R.layout.list_group_child, convertView, parent, getChild(groupPosition, childPosition).menuName);
    }

    private View row(int layout, View convertView, ViewGroup parent, String title) {
        // Both layouts must contain lblListItem, since new and reused rows are bound the same way.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false);
        TextView text = view.findViewById(R.id.lblListItem);
        text.setText(title);
        // Color.parseColor throws IllegalArgumentException on a colour string it cannot read.
        text.setTextColor(Color.parseColor(Settings.getApperance().getMobileSideMenuFontColor()));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}

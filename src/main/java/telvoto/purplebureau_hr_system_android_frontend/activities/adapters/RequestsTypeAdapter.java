/*
 * Shows request definitions in a spinner by their name, in both the closed spinner and its
 * drop-down list. It reuses ArrayAdapter's row handling and only replaces the text.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import telvoto.purplebureau_hr_system_android_frontend.models.RequestDefinitions;

/**
 * The request types in the request screen's spinner, by name.
 */
public class RequestsTypeAdapter extends ArrayAdapter<RequestDefinitions> {

    public RequestsTypeAdapter(Context context, ArrayList<RequestDefinitions> definitions) {
        super(context, android.R.layout.simple_spinner_item, definitions);
        // Without this call the drop-down would use the same compact row as the closed spinner.
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return named(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return named(super.getDropDownView(position, convertView, parent), position);
    }

    /**
     * Works because both platform spinner layouts have a TextView as their root; the name replaces
     * the toString text ArrayAdapter put there.
     */
    private View named(View view, int position) {
        ((TextView) view).setText(getItem(position).getName());
        return view;
    }
}

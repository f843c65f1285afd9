/*
 * Pages through a skill's suggestions, one check box per page, and keeps the checked texts in a
 * list that outlives the page views, so swiping away and back keeps each box's state.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.Evaluation.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per suggestion of a skill, each a check box; the checked ones are the evaluator's
 * picks.
 */
public class SuggestionsPager extends PagerAdapter {
    private final Context context;
    private final List<String> suggestions;
    private final List<String> selected_items = new ArrayList<>();

    public SuggestionsPager(Context context, List<String> suggestions) {
        this.context = context;
        this.suggestions = suggestions;
    }

    /** The checked suggestions, in the skill's order. */
    public List<String> getSelected_items() {
        // Filtering the suggestions by the checked texts keeps the skill's order: checking C then
        // A among A, B, C gives A, C.
        List<String> picked = new ArrayList<>(suggestions);
        picked.retainAll(selected_items);
        return picked;
    }

    @Override
    public int getCount() {
        return suggestions.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String suggestion = suggestions.get(position);
        CheckBox box = new CheckBox(context);
        box.setText(suggestion);
        // Set before the listener is attached, so restoring a checked state does not add the text
        // a second time.
        box.setChecked(selected_items.contains(suggestion));
        box.setOnCheckedChangeListener((button, checked) -> {
            if (checked) selected_items.add(suggestion);
            else selected_items.remove(suggestion);
        });
        container.addView(box);
        return box;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the view goes; the choice stays in selected_items.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

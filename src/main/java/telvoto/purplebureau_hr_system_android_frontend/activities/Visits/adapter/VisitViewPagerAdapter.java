/*
 * Supplies the visits home's pages by position: 0 is a new visit, 1 is history, and any other
 * position is planned visits. The caller sets the page count, and only the page on screen is
 * resumed.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.Visits.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import telvoto.purplebureau_hr_system_android_frontend.activities.Visits.ui.HistoryVisitFragment;
import telvoto.purplebureau_hr_system_android_frontend.activities.Visits.ui.NewVisitFragment;
import telvoto.purplebureau_hr_system_android_frontend.activities.Visits.ui.PlannedVisitFragment;

/**
 * The visits home's pages, in the order of its tabs: new visit, history, planned visits.
 */
public class VisitViewPagerAdapter extends FragmentPagerAdapter {
    private final int count;

    public VisitViewPagerAdapter(FragmentManager fm, int count) {
        // With this behavior only the visible page is resumed; the others stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.count = count;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) return new NewVisitFragment();
        if (position == 1) return new HistoryVisitFragment();
        return new PlannedVisitFragment();
    }

    @Override
    public int getCount() {
        return count;
    }
}

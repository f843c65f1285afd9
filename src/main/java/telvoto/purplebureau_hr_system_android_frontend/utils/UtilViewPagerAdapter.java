/*
 * Serves ViewPager2 pages from the fragment array given at construction, so the page count is the
 * array length and page i is element i.
 */
package telvoto.purplebureau_hr_system_android_frontend.utils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * ViewPager2 pages from a fixed array of fragments, in array order.
 */
public class UtilViewPagerAdapter extends FragmentStateAdapter {
    private final Fragment[] fragments;

    public UtilViewPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, Fragment[] fragments) {
        super(fragmentManager, lifecycle);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Hands back the stored instance itself, not a new one; a position outside the array
        // throws ArrayIndexOutOfBoundsException.
        return fragments[position];
    }

    @Override
    public int getItemCount() {
        return fragments.length;
    }
}

/*
 * Supplies the My Information tabs from a prepared list of fragments and gives each the same
 * arguments: the last sign in/out, the last salary and the whole MyInformationResponse, stored
 * under IntentKeys. The pager asks for getCount pages, so tabCount must not exceed the size of the
 * fragments list.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.MyInformation.Adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

import telvoto.purplebureau_hr_system_android_frontend.Settings.IntentKeys;
import telvoto.purplebureau_hr_system_android_frontend.models.MyInformation.MyInformationResponse;

/**
 * The tabs of My Information: each page gets the last sign in/out, the last salary and the whole
 * answer as its arguments.
 */
public class MyInformationPagerAdapter extends FragmentPagerAdapter {
    private final int tabCount;
    private final MyInformationResponse response;
    private final ArrayList<Fragment> fragments;

    public MyInformationPagerAdapter(FragmentManager fm, int tabCount, MyInformationResponse response, ArrayList<Fragment> fragments) {
        super(fm);
        this.tabCount = tabCount;
        this.response = response;
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The listed fragment instance itself is returned, with its arguments replaced by a fresh
        // Bundle each time the pager asks for it.
        Fragment fragment = fragments.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable(IntentKeys.CHECK_IN_OUT_OBJECT, response.getLastSigninout());
        bundle.putSerializable(IntentKeys.LAST_SALARY, response.getLastSalary());
        bundle.putSerializable(IntentKeys.MY_INFORMATION_OBJECT, response);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}

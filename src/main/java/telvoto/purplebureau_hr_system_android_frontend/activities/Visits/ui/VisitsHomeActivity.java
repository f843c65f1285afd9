/*
 * Entry screen for visits: it first asks the view model whether the employee has an open visit,
 * and builds the three-tab pager only when none is returned. An open visit sends the user straight
 * to EndVisitActivity and closes this screen. Once the tabs are built, each tab selection sets
 * exactly one of the view model's three tab flags to true. Pages such as PlannedVisitFragment
 * observe those flags through the shared activity-scoped VisitViewModel to load their data lazily.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.Visits.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;

import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.IntentKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Localization;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.activities.Visits.adapter.VisitViewPagerAdapter;
import telvoto.purplebureau_hr_system_android_frontend.base.BSActivity;
import telvoto.purplebureau_hr_system_android_frontend.base.BaseViewModel;
import telvoto.purplebureau_hr_system_android_frontend.ui.viewmodels.VisitViewModel;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorCallBack;

public class VisitsHomeActivity extends BSActivity {
    VisitViewPagerAdapter adapter;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    Unbinder unbinder;
    /**
     * Assigned only in getViewModel, and onCreate uses it after super.onCreate, so getViewModel
     * has to have run by then.
     */
    VisitViewModel visitViewModel;
   String empId="";
    private void initViews() {
        // Tab labels come from localized settings, falling back to string resources.
        tabLayout.addTab(tabLayout.newTab().setText(Settings.getLocal(LabelKeys.new_visit,getString(R.string.New_Visit))));
        tabLayout.addTab(tabLayout.newTab().setText(Settings.getLocal(LabelKeys.history,getString(R.string.History))));
        tabLayout.addTab(tabLayout.newTab().setText(Settings.getLocal(LabelKeys.planned_visit,getString(R.string.planned_visits))));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The pager gets as many pages as there are tabs, three here.
        adapter = new VisitViewPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // A limit of 2 keeps all three pages alive, so each fragment keeps its list while the user
        // moves between tabs.
        viewPager.setOffscreenPageLimit(2);
        // Color.parseColor throws IllegalArgumentException if the stored tab colour cannot be
        // parsed.
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor(Settings.getApperance().getMobileTabColor()));
        tabLayout.setTabTextColors(getResources().getColor(R.color.gray_tab), Color.parseColor(Settings.getApperance().getMobileTabColor()));
        // Swipes select the matching tab, and tab taps move the pager in onTabSelected, keeping
        // both in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    visitViewModel.getTabOne().setValue(true);
                    visitViewModel.getTabTwo().setValue(false);
                    visitViewModel.getTabThree().setValue(false);
                } else if (tab.getPosition() == 1) {
                    visitViewModel.getTabOne().setValue(false);
                    visitViewModel.getTabTwo().setValue(true);
                    visitViewModel.getTabThree().setValue(false);
                } else {
                    visitViewModel.getTabOne().setValue(false);
                    visitViewModel.getTabTwo().setValue(false);
                    visitViewModel.getTabThree().setValue(true);
                }
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Starts on the first tab, selected after the listener is attached.
        tabLayout.getTabAt(0).select();
    }

    @Override
    public ErrorCallBack getErrorCallBack() {
        // A retry after an error repeats the open-visit check, which again decides between
        // building the tabs and opening EndVisitActivity.
        return ()->visitViewModel.getOpenVisit(empId);
    }

    @Override
    public BaseViewModel getViewModel() {
        visitViewModel = ViewModelProviders.of(this).get(VisitViewModel.class);
        return visitViewModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visits_home);
        unbinder = ButterKnife.bind(this);
        // mirror the pager for Arabic
        if (Localization.getLanguage(this).equalsIgnoreCase("ar"))
            viewPager.setRotationY(180);
        empId= Settings.getEmployeeId();
        setTitle(Settings.getLocal(LabelKeys.visits,"Visits"));
        // an already open visit goes straight to the end-visit screen
        visitViewModel.getOpenVisitResponseMutableLiveData().observe(this, response -> {
            // The tabs are built only when no visit is open, and only once: after a rotation the
            // kept answer comes again before the new one. An open visit with attributes moves
            // straight to EndVisitActivity and closes this screen.
            if (response != null && response.getOpenVisitDataResponse() != null && response.getOpenVisitDataResponse().getAttributes() != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(IntentKeys.VISIT_OBJECT, response.getOpenVisitDataResponse());
                Intent intent = new Intent(this, EndVisitActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }else if (tabLayout.getTabCount() == 0)
                initViews();
        });
        // Called after the observer is registered; its answer decides what this screen shows.
        visitViewModel.getOpenVisit(empId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public int getContentLayout() {
        // Returns 0; the layout is set directly in onCreate instead.
        return 0;
    }

    @Override
    public LifecycleOwner getCurrentOwner() {
        return this;
    }
}

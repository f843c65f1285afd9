/*
 * Shows two pages of employee lists, "All" and "Subordinates", in a swipeable pager with a tab
 * strip, under a header search field that sends each query or cancel to whichever page is on
 * screen. Each page's handler arrives through setListener or setEmployeesListener. search() and
 * the cancel button pick a handler by the pager index: 0 goes to the "all" handler and any other
 * index to the "subordinates" one. Both handlers must be set before the user searches or cancels,
 * since neither path checks for null. Header and tab colours come from the appearance settings,
 * and the pager is mirrored for Arabic.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.Employees.UI;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.Objects;

import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Localization;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.base.BSActivity;
import telvoto.purplebureau_hr_system_android_frontend.base.BaseViewModel;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorCallBack;
import telvoto.purplebureau_hr_system_android_frontend.utils.UtilString;
import telvoto.purplebureau_hr_system_android_frontend.utils.UtilViewPagerAdapter;

public class EmployeesHomeActivity extends BSActivity {
    @BindView(R.id.viewPager)
    ViewPager2 viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.IM_search_btn)
    ImageView search_icon;
    @BindView(R.id.ET_employees_search)
    EditText et_search;
    @BindView(R.id.IM_cancel_btn)
    ImageView IM_cancel_btn;
    @BindView(R.id.CS_header)
    ConstraintLayout constraintLayout;
    /**
     * Handler for page 0, the "all" list, set through setListener; listener_employees serves page
     * 1 and is set through setEmployeesListener.
     */
    OnSearchListener listener_all;
    OnSearchListener listener_employees;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employees_new);
        ButterKnife.bind(this);
        setTitle(Settings.getLocal(LabelKeys.employees, "Employees"));
        et_search.setHint(Settings.getLocal(LabelKeys.search, "search"));
        // Rotating the pager 180° about the Y axis mirrors the page order so swiping matches
        // right-to-left reading.
        if (Localization.getLanguage(this).equalsIgnoreCase("ar"))
            viewPager.setRotationY(180);
        search_icon.setOnClickListener(view -> search());

        // Clears the query, hides the cancel button and keyboard, then tells the visible page that
        // the search was cancelled.
        IM_cancel_btn.setOnClickListener(view -> {
            // The text must be cleared before the button is hidden: setText("") fires
            // beforeTextChanged, which makes the button visible again, and only the next line's
            // GONE wins.
            et_search.setText("");
            IM_cancel_btn.setVisibility(View.GONE);
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
            // Index 0 is the "all" page because fragmentAll is first in the array built in
            // setupTabLayout.
            if (viewPager.getCurrentItem() == 0) {
                listener_all.onClickCancel();
            } else {
                listener_employees.onClickCancel();
            }
        });

        et_search.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit, even one that empties the field, shows the cancel button; only the
                // cancel click hides it.
                IM_cancel_btn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        initViews();
    }

    /**
     * Sends the field text to the visible page's handler; if UtilString.isNullOrEmpty reports the
     * text empty, nothing is sent.
     */
    private void search() {
        if (!UtilString.isNullOrEmpty(et_search.getText().toString())) {
            if (viewPager.getCurrentItem() == 0) {
                listener_all.onClickSearch(et_search.getText().toString());
            } else {
                listener_employees.onClickSearch(et_search.getText().toString());
            }
        }
    }

    private void initViews() {
        // Adds an alpha byte to the configured header colour by replacing its first character
        // (expected to be '#') with "#99". For example "#3F51B5" becomes "#993F51B5", about 60%
        // opaque (0x99 = 153 of 255). An 8-digit colour would give ten hex digits, and
        // Color.parseColor would throw IllegalArgumentException.
        String headerColor = "#99" + Settings.getApperance().getMobileHeaderColor().substring(1);
        constraintLayout.setBackgroundColor(Color.parseColor(headerColor));
        setupTabLayout();
    }

    private void setupTabLayout() {
        // Both pages use the same fragment class and differ only in the PRAM_1 flag, false for
        // "all" and true for subordinates; their order in the array fixes the pager indices used
        // by search and cancel.
        Fragment fragmentAll = new EmployeesFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(EmployeesFragment.PRAM_1, false);
        fragmentAll.setArguments(bundle);
        Fragment fragmentSubordinates = new EmployeesFragment();
        bundle = new Bundle();
        bundle.putBoolean(EmployeesFragment.PRAM_1, true);
        fragmentSubordinates.setArguments(bundle);
        Fragment[] fragments = {fragmentAll, fragmentSubordinates};

        // Tab labels match the fragments array by index; the mediator below looks them up by tab
        // position.
        String[] tabText = {Settings.getLocal(LabelKeys.all, "All"),
                Settings.getLocal(LabelKeys.subordinates,
                        getString(R.string.subordinates))
        };
        UtilViewPagerAdapter adapter = new UtilViewPagerAdapter(getSupportFragmentManager(), getLifecycle(), fragments);
        viewPager.setAdapter(adapter);
        // Passing false shows the first page at once, without a scroll animation.
        viewPager.setCurrentItem(0, false);
        // The mediator creates one tab per adapter page and keeps tab and page selection in step,
        // so it must be attached after setAdapter.
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager,
                (tab, position) -> tab.setText(tabText[position])
        );
        tabLayoutMediator.attach();
        // Unselected tabs use the gray resource and the selected tab uses the configured tab
        // colour, which also colours the indicator.
        tabLayout.setTabTextColors(
                getResources().getColor(R.color.gray),//unselected
                Color.parseColor(Settings.getApperance().getMobileTabColor())
        );
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor(Settings.getApperance().getMobileTabColor()));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    // Fades the tab's custom view to full opacity over 300 ms. If a tab has no
                    // custom view, requireNonNull throws and the catch only logs it, so tab
                    // selection still works.
                    Objects.requireNonNull(tab.getCustomView()).animate().alpha(1f).setDuration(300).setInterpolator(new AccelerateInterpolator(3));

                } catch (Exception e) {
                    Log.e("ChatTabLayout", e.toString());
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                try {
                    // Dims the deselected tab's custom view to 90% opacity over 100 ms, with the
                    // same catch-and-log fallback.
                    Objects.requireNonNull(tab.getCustomView()).animate().alpha(0.9f).setDuration(100).setInterpolator(new DecelerateInterpolator(2));
                } catch (Exception e) {
                    Log.e("ChatTabLayout", e.toString());
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    public void setListener(OnSearchListener onSearchListener) {
        listener_all = onSearchListener;
    }

    public void setEmployeesListener(OnSearchListener onSearchListener) {
        listener_employees = onSearchListener;
    }

    /**
     * This screen sets its own layout with setContentView in onCreate, and these overrides return
     * no view model, layout id 0 and no error callback.
     */
    @Override
    public BaseViewModel getViewModel() {
        return null;
    }

    @Override
    public int getContentLayout() {
        return 0;
    }

    @Override
    public LifecycleOwner getCurrentOwner() {
        return this;
    }

    @Override
    public ErrorCallBack getErrorCallBack() {
        return null;
    }

    /**
     * Contract for a page that reacts to the header: onClickCancel after the field is cleared,
     * onClickSearch with the field text when it is not empty.
     */
    public interface OnSearchListener {
        void onClickCancel();

        void onClickSearch(String text);
    }
}

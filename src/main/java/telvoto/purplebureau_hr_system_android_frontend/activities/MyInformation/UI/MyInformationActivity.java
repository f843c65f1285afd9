/*
 * Shows the signed-in employee's summary and a tabbed pager whose tabs depend on permission ids.
 * Its buttons lead to the profile, notifications, calendar and check-in/out screens. onCreate
 * hides the content frame and reads the permissions once. Every onResume rebuilds tabs and
 * fragments in initViews and then asks the view model for data. When the observer receives a
 * response it reveals the frame, and setUserInfo fills the header and builds a pager adapter from
 * the tabs and fragments initViews just produced. Errors hide the frame again and show an error
 * view whose retry repeats the same request.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.MyInformation.UI;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import telvoto.purplebureau_hr_system_android_frontend.DataBase.entities.Permission;
import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.IntentKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Localization;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.Singletone.UserData;
import telvoto.purplebureau_hr_system_android_frontend.activities.MyCalenderActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.MyInformation.Adapter.MyInformationPagerAdapter;
import telvoto.purplebureau_hr_system_android_frontend.activities.Notifications.UI.NotificationListActivity;
import telvoto.purplebureau_hr_system_android_frontend.base.BSActivity;
import telvoto.purplebureau_hr_system_android_frontend.base.PurpleOneClickListener;
import telvoto.purplebureau_hr_system_android_frontend.data.repositories.my_information.MyInformationRepository;
import telvoto.purplebureau_hr_system_android_frontend.models.MyInformation.MyInformationResponse;
import telvoto.purplebureau_hr_system_android_frontend.ui.viewmodels.MyInformationViewModel;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorCallBack;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorView;

public class MyInformationActivity extends BSActivity<MyInformationViewModel> {


    /**
     * Request code used when the profile screen is started for a result.
     */
    static final int PROFILECODE = 1;
    /**
     * Request code for the location prompt; the result handler re-checks grants rather than
     * comparing this code.
     */
    private static final int LOCATION = 2;
    /**
     * Permission id that makes the calendar button visible.
     */
    static final int CALENDARPERMISSION = 16;
    /**
     * Compared case-insensitively with the company's fingerprint flag to enable the check button.
     */
    static final String YES = "yes";

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.Btn_my_profile)
    Button myProfile;
    @BindView(R.id.IV_user_photo)
    ImageView ivUserPhoto;
    @BindView(R.id.TV_branch)
    TextView tvBranch;
    @BindView(R.id.ln_branch)
    LinearLayout lnBranch;
    @BindView(R.id.TV_username)
    TextView tvUsername;
    @BindView(R.id.TV_id)
    TextView tvId;
    @BindView(R.id.TV_job)
    TextView tvJob;
    @BindView(R.id.Btn_my_notification)
    Button btnMyNotification;
    @BindView(R.id.Btn_my_calendar)
    Button btnMyCalendar;
    @BindView(R.id.Btn_check_txt)
    TextView btnCheckTxt;
    @BindView(R.id.Btn_check)
    ImageView btnCheck;

    MyInformationPagerAdapter adapter;
    /**
     * Filled by initViews in the same order as the tabs are added, so fragment index i belongs to
     * tab i when the adapter is built.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Latest response, set by the observer or by a returning profile screen; setUserInfo reads it
     * and needs it and its employee to be non-null.
     */
    MyInformationResponse myInformationResponse;
    /**
     * Read once in onCreate. When it is null, only the attendance tab is built and the calendar
     * button is not revealed.
     */
    List<Permission> permissionsIds;


    /**
     * Reveals the frame hidden in onCreate and redraws everything from the new response, including
     * a fresh pager adapter.
     */
    Observer<MyInformationResponse> observer = new Observer<MyInformationResponse>() {
        @Override
        public void onChanged(MyInformationResponse response) {
            frameLayout.setVisibility(View.VISIBLE);
            myInformationResponse = response;
            setUserInfo();
        }
    };

    @Override
    public ErrorCallBack getErrorCallBack() {
        // Retry reissues the same request; its result arrives through the same observer.
        return () -> viewModel.getMyInformation();
    }

    @Override
    public MyInformationViewModel getViewModel() {
        // The factory is consulted only when no MyInformationViewModel is stored for this activity
        // yet. After a configuration change the provider returns the stored one, so the new
        // instance goes unused.
        viewModel = new ViewModelProvider(this,
                createViewModelFactory(new MyInformationViewModel(new MyInformationRepository(), AndroidSchedulers.mainThread(), Schedulers.io())))
                .get(MyInformationViewModel.class);
        return viewModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Content stays hidden until the first response arrives, so an empty header is never
        // shown.
        frameLayout.setVisibility(View.GONE);
        // For Arabic the pager is mirrored around its vertical axis to suit right-to-left reading.
        if (Localization.getLanguage(this).equalsIgnoreCase("ar")) {
            viewPager.setRotationY(180);
        }
        setTitle(Settings.getLocal(LabelKeys.my_information, "My Information"));
        permissionsIds = UserData.getInstance().employee.getPermissionsIds();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tabs and fragments are rebuilt before the request, so the adapter created on the
        // response uses this resume's list.
        initViews();

        // The calendar button is shown if any permission id equals 16. Nothing here hides it
        // again, so it stays visible for the activity's lifetime.
        if (permissionsIds != null) {
            for (Permission permission : permissionsIds) {
                if (permission.getId() == CALENDARPERMISSION) {
                    btnMyCalendar.setVisibility(View.VISIBLE);
                }
            }
        }
        myProfile.setVisibility(View.VISIBLE);
        btnMyNotification.setVisibility(View.VISIBLE);
        // Runs on every resume, including a return from the profile screen, so data is refetched
        // each time.
        viewModel.getMyInformation();
    }

    @Override
    public void settingObservers() {
        super.settingObservers();
        // Observing with this activity as owner delivers responses only while it is started.
        viewModel.getMyInformationResponseMutableLiveData().observe(this, observer);
        viewModel.error.observe(getCurrentOwner(), e -> {
            frameLayout.setVisibility(View.GONE);
            ErrorView.show(this, frameLayout, e, getErrorCallBack());
        });
    }

    private void setUserInfo() {
        Settings.getInstance(this)
                .load(myInformationResponse.getEmployee().getAvatar())
                .into(ivUserPhoto);
        tvUsername.setText(myInformationResponse.getEmployee().getFullName());
        // The id comes from the UserData singleton, not from the response.
        tvId.setText(Settings.getLocal(LabelKeys.id, "Id") + ": " + UserData.getInstance().employee.getEmployee_id());

        setBranchName();
        setJobName();
        setCheckText();
        // Tab count and fragment list come from initViews. For example, permission ids [3, 5] give
        // three tabs: vacations, last salary, attendance. A new adapter replaces the old one on
        // each response.
        adapter = new MyInformationPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), myInformationResponse, fragments);
        viewPager.setAdapter(adapter);
        // Keeps two pages on each side alive, so with at most three tabs every fragment stays
        // built while swiping.
        viewPager.setOffscreenPageLimit(2);
    }

    private void setCheckText() {
        // The check button and its label are enabled, with the purple icon, only when the flag
        // equals "yes" ignoring case; otherwise they are disabled and shown with the dimmed icon.
        if (UserData.getInstance().company.getEnable_finger_print().equalsIgnoreCase(YES)) {
            btnCheck.setEnabled(true);
            btnCheckTxt.setEnabled(true);
            btnCheck.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.btn_finge_purple, null));
        } else {
            btnCheck.setEnabled(false);
            btnCheckTxt.setEnabled(false);
            btnCheck.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.btn_finge_dimed, null));
        }
        // In "show_next_status" mode the label names the next action: a last record with isOut
        // true gives "Check in", and anything else, including a missing record or a null flag,
        // gives "Check out".
        if (UserData.getInstance().company.getChange_finger_print_text().equals("show_next_status")) {
            if (myInformationResponse.getLastSigninout() != null && myInformationResponse.getLastSigninout().getIsOut() != null && myInformationResponse.getLastSigninout().getIsOut().equals(true))
                btnCheckTxt.setText(Settings.getLocal(LabelKeys.check_in, "Check in"));
            else {
                btnCheckTxt.setText(Settings.getLocal(LabelKeys.check_out, "Check out"));
            }
        } else {
            // Otherwise the label names the current state: only isOut false gives "Checked in". A
            // missing record or a null flag falls to "Checked out".
            if (myInformationResponse.getLastSigninout() != null && myInformationResponse.getLastSigninout().getIsOut() != null && myInformationResponse.getLastSigninout().getIsOut().equals(false))
                btnCheckTxt.setText(Settings.getLocal(LabelKeys.checked_in, "Checked in"));
            else {
                btnCheckTxt.setText(Settings.getLocal(LabelKeys.checked_out, "Checked out"));
            }
        }
    }

    private void setBranchName() {
        // A null or whitespace-only branch hides the row with INVISIBLE, so it keeps its space in
        // the layout.
        if (myInformationResponse.getEmployee().getBranch() == null || myInformationResponse.getEmployee().getBranch().trim().length() == 0) {
            lnBranch.setVisibility(View.INVISIBLE);
        } else
            tvBranch.setText(myInformationResponse.getEmployee().getBranch());
    }

    private void setJobName() {
        // A null or whitespace-only job shows the localized "No Job Assigned" text instead.
        if (myInformationResponse.getEmployee().getJob() == null || myInformationResponse.getEmployee().getJob().trim().length() == 0) {
            tvJob.setText(Settings.getLocal(LabelKeys.no_job_assigned, "No Job Assigned"));
        } else
            tvJob.setText(myInformationResponse.getEmployee().getJob());
    }

    private void initViews() {
        // Clearing tabs, pages and listeners first stops each resume from adding duplicates.
        viewPager.removeAllViews();
        tabLayout.removeAllTabs();
        fragments.clear();
        viewPager.clearOnPageChangeListeners();
        tabLayout.clearOnTabSelectedListeners();
        // All five clickable views share one listener, which dispatches on the view id.
        btnCheck.setOnClickListener(singleListener);
        btnMyCalendar.setOnClickListener(singleListener);
        btnCheckTxt.setOnClickListener(singleListener);
        btnMyNotification.setOnClickListener(singleListener);
        myProfile.setOnClickListener(singleListener);
        // Permission 3 adds a vacations tab and permission 5 a last salary tab, each paired with
        // its fragment. Order follows the permission list, so [5, 3] gives Last salary, Vacations,
        // Attendance, and a repeated id adds a repeated tab.
        if (permissionsIds != null) {
            for (Permission permission : permissionsIds) {
                if (permission.getId() == 3) {
                    tabLayout.addTab(tabLayout.newTab().setText(Settings.getLocal(LabelKeys.vacations, getString(R.string.vacation))));
                    fragments.add(new VacationsFragment());
                }
                if (permission.getId() == 5) {
                    tabLayout.addTab(tabLayout.newTab().setText(Settings.getLocal(LabelKeys.last_salary, "Last salary")));
                    fragments.add(new LastSalaryFragment());
                }
            }
        }
        // Attendance is always added last, so at least one tab exists and getTabAt(0) below is
        // never null.
        tabLayout.addTab(tabLayout.newTab().setText(Settings.getLocal(LabelKeys.attendance, "Attendance")));
        fragments.add(new AttendanceFragment());

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Color.parseColor throws IllegalArgumentException if the appearance setting holds an
        // unparseable colour string.
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor(Settings.getApperance().getMobileTabColor()));
        tabLayout.setTabTextColors(getResources().getColor(R.color.gray_tab), Color.parseColor(Settings.getApperance().getMobileTabColor()));
        // This listener moves the tab indicator when the pager is swiped, and the tab listener
        // below moves the pager when a tab is tapped, keeping the two in step.
        final TabLayout.TabLayoutOnPageChangeListener onPageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout);

        viewPager.addOnPageChangeListener(onPageChangeListener);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        tabLayout.getTabAt(0).select();
    }

    private PurpleOneClickListener singleListener = new PurpleOneClickListener() {
        @Override
        public void onSingleClick(View v) {
            switch (v.getId()) {
                case R.id.Btn_my_profile:
                    final Intent intent = new Intent(MyInformationActivity.this, ProfileActivity.class);
                    // The profile opens read-only with the current response, and is started for a
                    // result so an updated response can come back.
                    intent.putExtra(IntentKeys.CAN_EDIT, false);
                    intent.putExtra(IntentKeys.MY_INFORMATION_OBJECT, myInformationResponse);

                    startActivityForResult(intent, PROFILECODE);

                    break;
                case R.id.Btn_my_notification:
                    Intent notificationsIntent = new Intent(MyInformationActivity.this, NotificationListActivity.class);
                    MyInformationActivity.this.startActivity(notificationsIntent);

                    break;
                case R.id.Btn_my_calendar:
                    Intent calendarIntent = new Intent(MyInformationActivity.this, MyCalenderActivity.class);
                    MyInformationActivity.this.startActivity(calendarIntent);
                    break;
                case R.id.Btn_check:
                case R.id.Btn_check_txt:
                    // Location permission is checked when the setting yields "true", which is also
                    // the default passed in; any other value opens check-in/out directly.
                    String locationConfig = Settings.getLocal(LabelKeys.location_setting, "true");
                    if (locationConfig.equalsIgnoreCase("true")) {
                        checkValidationOfPermission();
                    } else {
                        final Intent checkInOutIntent = new Intent(MyInformationActivity.this, CheckInOutActivity.class);
                        MyInformationActivity.this.startActivity(checkInOutIntent);
                    }
                    break;
            }


        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with non-null data replaces the response and redraws. The request code
        // is not compared, and onResume refetches right after.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                myInformationResponse = (MyInformationResponse)
                        data.getSerializableExtra(IntentKeys.MY_INFORMATION_OBJECT);
                setUserInfo();
            }
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_my_information_new_version;
    }

    @Override
    public LifecycleOwner getCurrentOwner() {
        // The error observer above is tied to this activity's lifecycle through this owner.
        return this;
    }

    public void checkValidationOfPermission() {

        // The prompt appears only when neither fine nor coarse location is granted; either one is
        // enough to go straight to check-in/out. The prompt asks for fine location only.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    LOCATION);

        } else {

            startActivity(new Intent(MyInformationActivity.this, CheckInOutActivity.class));
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The current grant state is re-read instead of using grantResults, so check-in/out opens
        // if either location permission is now granted. A denial does nothing.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(MyInformationActivity.this, CheckInOutActivity.class));
        }
    }
}

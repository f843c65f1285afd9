/*
 * Shows a profile header for the employee held in UserData above a paged, swipe-to-refresh list of
 * notifications, and opens NotificationDetails for a tapped row. onCreate fills the header, then
 * init attaches the response observer and adapter and requests page 1. Scrolling to the bottom
 * requests the next page, a swipe resets to page 1, and every response goes through one observer,
 * which appends its entries to items, the list the adapter also holds. page and canLoad are shared
 * by the scroll listener, refresh handler and observer, and together decide when another page may
 * be requested.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.Notifications.UI;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import java.util.ArrayList;

import telvoto.purplebureau_hr_system_android_frontend.Components.UI.LoadingBarView;
import telvoto.purplebureau_hr_system_android_frontend.DataBase.entities.Employee;
import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.IntentKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.Singletone.UserData;
import telvoto.purplebureau_hr_system_android_frontend.activities.Notifications.Adapter.NotificationAdapter;
import telvoto.purplebureau_hr_system_android_frontend.base.BSActivity;
import telvoto.purplebureau_hr_system_android_frontend.base.BaseViewModel;
import telvoto.purplebureau_hr_system_android_frontend.models.notifications.NotificationAttributes;
import telvoto.purplebureau_hr_system_android_frontend.models.notifications.NotificationsListResponse;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorCallBack;

public class NotificationListActivity extends BSActivity implements
        NotificationAdapter.OnClickListener{

    @BindView(R.id.img_user)
    ImageView img_user;
    @BindView(R.id.TV_user_name)
    TextView TV_user_name;
    @BindView(R.id.TV_user_job)
    TextView TV_user_job;
    @BindView(R.id.TV_user_id)
    TextView TV_user_id;
    @BindView(R.id.TV_user_branch)
    TextView TV_user_branch;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;
    @BindView(R.id.footer_progress)
    LoadingBarView footer_progress;
    @BindView(R.id.TV_user_branch_label)
    TextView TV_user_branch_label;
    @BindView(R.id.TV_user_id_label)
    TextView TV_user_id_label;

    NotificationAdapter notificationAdapter;
    NotificationsViewModel notificationsViewModel;
    Employee employee;
    LinearLayoutManager layoutManager;
    /**
     * The adapter receives this same list, so entries added here appear once notifyDataSetChanged
     * runs.
     */
    ArrayList<NotificationsListResponse.NotificationListData> items = new ArrayList<>();
    /**
     * An empty or null page response sets this to false, which stops further page requests until a
     * non-empty page arrives. It is also false while a page request is pending.
     */
    boolean canLoad = false;
    /**
     * Number of the last page requested, starting at 1; it rises by one per scroll-triggered
     * request and returns to 1 on refresh.
     */
    int page = 1;
    //pagination vars
    private int firstVisibleItem, visibleItem, totalItemCount;

    @Override
    public int getContentLayout() {
        return R.layout.activity_notification_list;
    }

    @Override
    public ErrorCallBack getErrorCallBack() {
        // Retrying after an error re-requests the current page, whose result arrives through the
        // same observer.
        return () -> notificationsViewModel.getNotifications(String.valueOf(page));
    }

    public LifecycleOwner getCurrentOwner() {
        return this;
    }

    public BaseViewModel getViewModel() {
        // Stores the model as well as returning it; init reads notificationsViewModel, so it
        // depends on this having run first.
        notificationsViewModel = ViewModelProviders.of(this).get(NotificationsViewModel.class);
        return notificationsViewModel;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

//        title
        setTitle(Settings.getLocal(LabelKeys.notifications, "Notifications"));

        getData();
        init();
    }

    private void getData() {
        if(getIntent() == null) return;
        // employee is taken from UserData only when unset; its getters below are called without
        // checks, so it must be non-null.
        if(employee == null) {
            employee = UserData.getInstance().employee;
        }
        Settings.getInstance(this)
                .load(employee.getAvatar_mobile())
                .into(img_user);
        TV_user_name.setText(employee.getFirst_name() + " " + employee.getFamily_name());

        // The branch and its label are hidden together when the name is missing or blank;
        // INVISIBLE keeps their space in the layout.
        if(employee.getJob_branch() != null &&
                employee.getJob_branch().getName() != null &&
                employee.getJob_branch().getName().trim().length() != 0) {
            TV_user_branch.setText(employee.getJob_branch().getName());
            TV_user_branch_label.setVisibility(View.VISIBLE);
        } else {
            TV_user_branch.setVisibility(View.INVISIBLE);
            TV_user_branch_label.setVisibility(View.INVISIBLE);
        }

        TV_user_id.setText(UserData.getInstance().employee.getEmployee_id());

        if(employee.getJob_job() != null &&
        employee.getJob_job().getName() != null &&
        employee.getJob_job().getName().trim().length() != 0)
            TV_user_job.setText(employee.getJob_job().getName());
        else {
            TV_user_job.setText(Settings.getLocal(LabelKeys.no_job_assigned, "No job assigned"));
        }
    }

    private void init() {

        // Registered with this activity as lifecycle owner, so responses are delivered only while
        // it is at least started.
        notificationsViewModel.getMyNotificationResponseMutableLiveData().observe(this,
                myNotificationResponseObserver);

        notificationAdapter = new NotificationAdapter(this,
                items, this);

        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recycler_view.setAdapter(notificationAdapter);
        recycler_view.setLayoutManager(layoutManager);

        notificationsViewModel.getNotifications(String.valueOf(page));

        // Refresh empties the list, returns to page 1 and blocks paging until page 1's response
        // sets canLoad again.
        swipe_refresh_layout.setOnRefreshListener(
                () -> {
                    items.clear();
                    notificationAdapter.clear();
                    page = 1;
                    canLoad = false;
                    recycler_view.removeAllViews();
                    notificationsViewModel.getNotifications(String.valueOf(page));
                    swipe_refresh_layout.setRefreshing(false);
                }
        );

        //pagination
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                totalItemCount = layoutManager.getItemCount();

                visibleItem = layoutManager.getChildCount();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                // A new page is requested only when the list cannot scroll further down, the
                // previous response had entries, and the last loaded row is visible. Example: page
                // 1 gave 20 rows, 6 are on screen and the first visible is at 14; 20 <= 6 + 14
                // holds, so page becomes 2.
                if (!(recyclerView.canScrollVertically(1)) &&
                        canLoad &&
                        totalItemCount <= (visibleItem + firstVisibleItem)) {
                    page++;
                    // Clearing canLoad before the request keeps further scroll events from asking
                    // for the same page while it is pending.
                    canLoad = false;
                    notificationsViewModel.getNotifications(page + "");
                }
            }
        });
    }

    Observer<NotificationsListResponse> myNotificationResponseObserver =
            new Observer<NotificationsListResponse>() {
                @Override
                public void onChanged(NotificationsListResponse myNotificationResponse) {
                    // These run for every response, empty or null ones included, so the indicators
                    // are reset even when no entries arrive.
                    footer_progress.setVisibility(View.GONE);
                    swipe_refresh_layout.setRefreshing(false);
                    notificationsViewModel.onRetrieveDataFinish();
                    // An empty page ends paging; entries of a non-empty page are appended after
                    // those already shown and the whole list is redrawn.
                    if (myNotificationResponse == null || myNotificationResponse.getNotificationListData() == null ||
                            myNotificationResponse.getNotificationListData().size() == 0) {
                        canLoad = false;
                    } else {
                        if(page == 0) items.clear();
                        items.addAll(myNotificationResponse.getNotificationListData());
                        notificationAdapter.notifyDataSetChanged();
                        canLoad = true;
                    }
                }
            };

    @Override
    public void onClick(NotificationAttributes item) {
        // The tapped notification's attributes go to NotificationDetails as a serializable extra
        // under IntentKeys.NOTIFICATION, the route that screen takes when no id extra is present.
        Intent intent = new Intent(this, NotificationDetails.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(IntentKeys.NOTIFICATION, item);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}

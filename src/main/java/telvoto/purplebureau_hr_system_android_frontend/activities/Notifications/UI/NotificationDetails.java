/*
 * Shows one notification in full, either from an attributes object passed in the launching intent
 * or by fetching it by numeric id through NotificationsViewModel. onResume calls getData, which
 * prefers the id extra and otherwise reads the serialized NotificationAttributes from the extras.
 * Both routes end in setData, which fills the sender name, date, title, message and image. Back
 * navigation starts the home screen when nothing lies beneath this activity in its task.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.Notifications.UI;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.IntentKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.Singletone.UserData;
import telvoto.purplebureau_hr_system_android_frontend.base.BSActivity;
import telvoto.purplebureau_hr_system_android_frontend.base.BaseViewModel;
import telvoto.purplebureau_hr_system_android_frontend.models.notifications.NotificationAttributes;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorCallBack;
import telvoto.purplebureau_hr_system_android_frontend.utils.UtilDate;

public class NotificationDetails extends BSActivity {

    @BindView(R.id.IM_user_image)
    ImageView IM_user_image;
    @BindView(R.id.TV_user_name)
    TextView TV_user_name;
    @BindView(R.id.TV_user_date)
    TextView TV_user_date;
    @BindView(R.id.TV_title)
    TextView TV_title;
    @BindView(R.id.TV_notification_description)
    TextView TV_notification_description;

    NotificationsViewModel viewModel;
    NotificationAttributes notification;
    public static String notification_id_key = "id";
    /**
     * -1 means no id extra was given; loadData requests whatever value is here, so getData sets it
     * first.
     */
    private int id = -1;

    @Override
    public int getContentLayout() {
        return R.layout.activity_notification_info;
    }

    public LifecycleOwner getCurrentOwner() {
        return this;
    }

    @Override
    public ErrorCallBack getErrorCallBack() {
        // After an error, retrying re-runs loadData with the current id.
        return this::loadData;
    }

    public BaseViewModel getViewModel() {
        // Besides returning the model, this stores it in viewModel, which loadData dereferences,
        // so this must have run before loadData.
        viewModel = ViewModelProviders.of(this).get(NotificationsViewModel.class);
        return viewModel;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(Settings.getLocal(LabelKeys.notifications, "Notifications"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    void getData() {
        // An id extra takes priority over a passed notification object.
        id = getIntent().getIntExtra("notification_du_informer_details_key", -1);
        if(id != -1) {
            loadData();
        } else {
            Bundle bundle = getIntent().getExtras();
            if(bundle != null) {
                notification = (NotificationAttributes) bundle.getSerializable(IntentKeys.NOTIFICATION);
            }
            // With neither an id nor a notification extra, the views keep their layout defaults.
            if(notification != null) setData();
        }
    }

    void setData() {
        if(notification.getEmployeeData() != null &&
                notification.getEmployeeData().getFullName() != null)
            TV_user_name.setText(notification.getEmployeeData().getFullName());
        else TV_user_name.setText(Settings.getLocal(LabelKeys.automatic_notifications, "Automatic notification"));

        UtilDate date = new UtilDate();
        TV_user_date.setText(date.getDateInDeviceFormat(notification.getCreatedAt()));

        TV_title.setText(notification.getTitle());
        TV_notification_description.setText(notification.getMessage());

        // Unlike the list row, which checks the employee id, this checks only for an avatar path,
        // so an employee without one gets the company logo here.
        if(notification.getEmployeeData() != null && notification.getEmployeeData()
                .getAvatarMobile() != null) {
            Settings.getInstance(this)
                    .load(Settings.getUrlHeader(this) + notification.getEmployeeData()
                            .getAvatarMobile())
                    .placeholder(R.drawable.anon)
                    .error(R.drawable.anon)
                    .into(IM_user_image);
        } else {
            String image_url = Settings.getUrlHeader(this) + UserData.getInstance().company.getHeaderLogo();
            Settings.getInstance(this)
                    .load(image_url)
                    .placeholder(R.drawable.anon)
                    .error(R.drawable.anon)
                    .into(IM_user_image);
        }
    }

    void loadData() {
        viewModel.getLoading().setValue(true);
        viewModel.getNotificationDetails(id);
        // The observer is tied to this activity's lifecycle and fires for each details response,
        // including a value the LiveData already holds, replacing notification and redrawing
        // through setData.
        viewModel.getMyNotificationDetailsResponseMutableLiveData().observe(this, notification -> {
            this.notification = notification;
            setData();
        });
    }

    @Override
    public void onBackPressed() {
        // The stored theme number selects which home activity class Settings.getHomeClass returns.
        int homePageTheme = Settings.getIntFromPreference(this, "HOME_PAGE_THEME_KEY");

        // When this is the task's only activity, a plain back would close the task, so the home
        // screen is started and this one finished instead.
        if(this.isTaskRoot())
        {
            Intent homeIntent = new Intent(getApplicationContext(), Settings.getHomeClass(homePageTheme));
            startActivity(homeIntent);
            finish();
        } else {
            super.onBackPressed();
        }
    }
}

/*
 * Shows one item in the four text views of the details layout, filled by show(), which a subclass
 * calls with the item's values. The base activity gets the layout through getContentLayout and the
 * owner through getCurrentOwner. The @BindView fields stay null until ButterKnife binds them, so
 * show() has to run after binding.
 */
package telvoto.purplebureau_hr_system_android_frontend.base;

import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;

import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorCallBack;
import telvoto.purplebureau_hr_system_android_frontend.utils.UtilDate;

/**
 * A screen showing one item its caller handed it: title, status, date and text.
 */
public abstract class DetailsActivity extends BSActivity<BaseViewModel> {
    @BindView(R.id.TV_details_title)
    TextView title;
    @BindView(R.id.TV_details_status)
    TextView status;
    @BindView(R.id.TV_details_date)
    TextView date;
    @BindView(R.id.TV_details_body)
    TextView body;

    /** createdAt as the server sends it ("yyyy-MM-dd'T'HH:mm:ss.SSS"), shown in the device's date format. */
    protected void show(String title, String status, String createdAt, String body) {
        this.title.setText(title);
        this.status.setText(status);
        // A new UtilDate converts the timestamp on each call; the other three values go to their
        // views as given.
        date.setText(new UtilDate().getDateInDeviceFormat(createdAt));
        this.body.setText(body);
    }

    @Override
    public int getContentLayout() {
        // The layout must hold the four TV_details_* views that the fields bind to.
        return R.layout.activity_details;
    }

    @Override
    public BaseViewModel getViewModel() {
        return null;
    }

    @Override
    public LifecycleOwner getCurrentOwner() {
        // Observers are tied to this activity's own lifecycle.
        return this;
    }

    @Override
    public ErrorCallBack getErrorCallBack() {
        return null;
    }
}

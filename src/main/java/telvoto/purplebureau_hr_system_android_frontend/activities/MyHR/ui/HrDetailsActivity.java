package telvoto.purplebureau_hr_system_android_frontend.activities.MyHR.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;

import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.base.BSActivity;
import telvoto.purplebureau_hr_system_android_frontend.base.BaseViewModel;
import telvoto.purplebureau_hr_system_android_frontend.models.MyHR.HrRequest;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorCallBack;
import telvoto.purplebureau_hr_system_android_frontend.utils.UtilDate;

/**
 * One HR request, handed over in the "HR_REQUEST" extra.
 */
public class HrDetailsActivity extends BSActivity<BaseViewModel> {
    @BindView(R.id.TV_details_title)
    TextView title;
    @BindView(R.id.TV_details_status)
    TextView status;
    @BindView(R.id.TV_details_date)
    TextView date;
    @BindView(R.id.TV_details_body)
    TextView description;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(Settings.getLocal(LabelKeys.request_details, "Request details"));
        HrRequest request = (HrRequest) getIntent().getSerializableExtra("HR_REQUEST");
        title.setText(request.getTitle());
        status.setText(request.getStatus());
        date.setText(new UtilDate().getDateInDeviceFormat(request.getCreated_at()));
        description.setText(request.getDescription());
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_details;
    }

    @Override
    public BaseViewModel getViewModel() {
        return null;
    }

    @Override
    public LifecycleOwner getCurrentOwner() {
        return this;
    }

    @Override
    public ErrorCallBack getErrorCallBack() {
        return null;
    }
}

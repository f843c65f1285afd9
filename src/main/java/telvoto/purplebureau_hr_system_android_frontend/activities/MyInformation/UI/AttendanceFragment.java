/*
 * Shows attendance one week at a time, with week and month working-hour totals. The totals are
 * first taken from the LastSigninout in the arguments. onCreateView then requests offset 0, and
 * the observer replaces the list and totals with each AttendanceResponse. The previous arrow
 * raises the week offset, and the next arrow lowers it but stops at 0; each change requests that
 * week again, and the retry callback repeats the request for the current offset.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.MyInformation.UI;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.IntentKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Localization;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.activities.MyInformation.Adapter.AttendanceAdapter;
import telvoto.purplebureau_hr_system_android_frontend.base.BSActivity;
import telvoto.purplebureau_hr_system_android_frontend.base.BaseFragment;
import telvoto.purplebureau_hr_system_android_frontend.data.repositories.my_information.MyInformationRepository;
import telvoto.purplebureau_hr_system_android_frontend.models.MyInformation.AttendanceItem;
import telvoto.purplebureau_hr_system_android_frontend.models.MyInformation.AttendanceResponse;
import telvoto.purplebureau_hr_system_android_frontend.models.MyInformation.LastSigninout;
import telvoto.purplebureau_hr_system_android_frontend.ui.viewmodels.MyInformationViewModel;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorCallBack;

public class AttendanceFragment extends BaseFragment<MyInformationViewModel> {
    AttendanceResponse attendanceResponse;
    AttendanceAdapter attendanceAdapter;
    MyInformationViewModel viewModel;
    View view;
    LinearLayoutManager layoutManager;
    String empId;

    /**
     * Week offset sent as a string. 0 is where the screen starts, and larger values go further
     * back because the previous arrow increases it.
     */
    int week = 0;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.TV_month_working_hours_tv)
    TextView tvMonthWorkingHours;

    @BindView(R.id.TV_week_working_hours_tv)
    TextView tvWeekWorkingHours;

    @BindView(R.id.image_prev_week)
    ImageView imagePrevWeek;

    @BindView(R.id.IM_next_week)
    ImageView imNextWeek;

    @BindView(R.id.TV_sign_out)
    TextView tvSignOut;


    @Override
    public MyInformationViewModel getBaseViewModel() {
        // The factory wraps this new view model with its repository and schedulers. If one already
        // exists for this fragment, ViewModelProvider returns that one and the new instance goes
        // unused.
        viewModel = new ViewModelProvider(this, BSActivity.createViewModelFactory(
                new MyInformationViewModel(new MyInformationRepository(),
                        AndroidSchedulers.mainThread(), Schedulers.io()))).get(MyInformationViewModel.class);
        return viewModel;
    }

    @Override
    public ErrorCallBack getErrorCallBack() {
        return () ->{
            viewModel.getAttendance(empId, String.valueOf(week));
        };
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        view = inflater.inflate(R.layout.fragment_my_info_attendance, container, false);

        ButterKnife.bind(this, view);

        // Mirror the layout for Arabic
        if (Localization.getLanguage(getContext()).equalsIgnoreCase("ar")) {
            view.setRotationY(180);
            imNextWeek.setRotation(180);
            tvSignOut.setPadding(20, 0, 20, 0);
        }

        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // getData shows the totals from the arguments at once, before the first attendance
        // response arrives.
        empId = Settings.getEmployeeId();
        getData();

        // Observing with the view lifecycle owner ties the registration to this view, so a
        // recreated view does not leave an earlier one active.
        viewModel.getAttendanceResponseMutableLiveData().observe(getViewLifecycleOwner(), observer);
        viewModel.getAttendance(empId, String.valueOf(week));
        return view;
    }

    Observer<AttendanceResponse> observer = new Observer<AttendanceResponse>() {
        @Override
        public void onChanged(AttendanceResponse response) {
            // A new adapter is built for each response and replaces the previous week's rows. A
            // week with no items empties the list but keeps the last totals.
            if (response == null) return;
            attendanceResponse = response;

            List<AttendanceItem> attendanceItemList = attendanceResponse.getData();

            attendanceAdapter = new AttendanceAdapter(getContext(), attendanceItemList);

            recyclerView.setAdapter(attendanceAdapter);

            if (attendanceItemList == null || attendanceItemList.isEmpty()) return;

            // Both totals are read from the last item of the week's list, e.g. item index 6 when
            // there are 7 items.
            tvMonthWorkingHours.setText(attendanceItemList.get(attendanceItemList.size() - 1).getCurrent_month_working_hours());
            tvWeekWorkingHours.setText(attendanceResponse.getData().get(attendanceItemList.size() - 1).getCurrent_week_working_hours());
        }
    };

    private void getData() {
        Bundle bundle = getArguments();

        if (bundle == null) return;


        LastSigninout lastSigninout = (LastSigninout) bundle.getSerializable(IntentKeys.CHECK_IN_OUT_OBJECT);
        tvMonthWorkingHours.setText(lastSigninout.getCurrentMonthWorkingHours());
        tvWeekWorkingHours.setText(lastSigninout.getCurrentWeekWorkingHours());
    }

    @OnClick(R.id.IM_next_week)
    public void onClickNext() {
        // At offset 0 there is no later week, so a toast is shown and no request is made.
        if (week == 0) {
            Toast.makeText(getContext(), Settings.getLocal(LabelKeys.no_data,"No Data"), Toast.LENGTH_LONG).show();
            return;
        }

        week--;
        viewModel.getAttendance(empId, String.valueOf(week));
    }

    @OnClick(R.id.image_prev_week)
    public void onClickPrev() {
        // E.g. from 0 to 1; there is no upper limit on how far back this goes.
        week++;

        viewModel.getAttendance(empId, String.valueOf(week));

    }

    @Override
    public LifecycleOwner getCurrentOwner() {
        return this;
    }
}

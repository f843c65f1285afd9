/*
 * Lists the employee's requests from the first page of the requests API as rows in a LinearLayout,
 * and opens CreateRequestsActivity for a tapped request. onCreateView keeps the list container,
 * and onResume fetches on an io thread and delivers the answer to show on the main thread. show
 * rebuilds every row. Subscriptions share one CompositeDisposable, which is cleared in onDestroy.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.MyInformation.UI;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.activities.CreateRequestsActivity;
import telvoto.purplebureau_hr_system_android_frontend.data.network.ApiClient;
import telvoto.purplebureau_hr_system_android_frontend.data.network.RequestsApi;
import telvoto.purplebureau_hr_system_android_frontend.models.VacationExtra;
import telvoto.purplebureau_hr_system_android_frontend.models.VacationResponse;
import telvoto.purplebureau_hr_system_android_frontend.utils.UtilDate;

/**
 * The vacations tab of My Information: the employee's latest vacation requests (type, from date,
 * status, days); a tap opens the request as the requests list does.
 */
public class VacationsFragment extends Fragment {
    /**
     * Holds every fetch started in onResume so onDestroy can dispose of them together.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();
    private LinearLayout list;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_info_vacations, container, false);
        list = view.findViewById(R.id.vacations_list);
        return view;
    }

    /** Reloads on every resume, so a request sent meanwhile shows. */
    @Override
    public void onResume() {
        super.onResume();
        // Always asks for page 1; errors are only printed, leaving the rows as they were.
        disposable.add(ApiClient.create(requireContext(), RequestsApi.class).getMyRequests(1)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::show, e -> e.printStackTrace()));
    }

    private void show(VacationExtra page) {
        // Old rows are removed first so repeated resumes do not pile up duplicates.
        list.removeAllViews();
        for (Object item : page.getData()) {
            // getData is read as plain objects, and each is cast to VacationResponse.Data.
            VacationResponse.Data request = (VacationResponse.Data) item;
            // The attendance row layout is reused: its day, check-in, check-out and hours fields
            // hold the request type's code, the from date, the status title and the number of
            // days.
            View row = getLayoutInflater().inflate(R.layout.item_attendance, list, false);
            ((TextView) row.findViewById(R.id.TV_day)).setText(request.getRequests_definition().getCode());
            ((TextView) row.findViewById(R.id.TV_check_in)).setText(new UtilDate().getDateInDeviceFormat(request.getDate_from()));
            ((TextView) row.findViewById(R.id.TV_check_out)).setText(request.getStatus_title());
            ((TextView) row.findViewById(R.id.TV_hours)).setText(request.getNumber_days());
            // The request's id, day count, type id and name, start and end times, attachment and
            // status go as extras under these keys.
            row.setOnClickListener(v -> startActivity(new Intent(requireContext(), CreateRequestsActivity.class)
                    .putExtra("id", request.getId()).putExtra("number_days", request.getNumber_days())
                    .putExtra("typeId", request.getRequests_definition().getId()).putExtra("start_time", request.getStart_time())
                    .putExtra("end_time", request.getEnd_time()).putExtra("attachment", request.getAttachment())
                    .putExtra("req_name", request.getRequests_definition().getName()).putExtra("status", request.getStatus())));
            list.addView(row);
        }
    }

    @Override
    public void onDestroy() {
        disposable.clear();
        super.onDestroy();
    }
}

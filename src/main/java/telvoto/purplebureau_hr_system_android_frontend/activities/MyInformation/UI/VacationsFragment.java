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

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.GET;
import retrofit2.http.Query;
import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.data.network.ApiClient;
import telvoto.purplebureau_hr_system_android_frontend.utils.UtilDate;

/**
 * The vacations tab of My Information: the employee's latest vacation requests (type, from date,
 * status, days); a tap opens the request as the requests list does.
 */
public class VacationsFragment extends Fragment {
    /** The fields of a vacation request that the tab shows and hands on. */
    static class Request {
        String id, date_from, number_days, start_time, end_time, document, status, status_title;
        Definition requests_definition;
    }

    static class Definition {
        String id, code, name;
    }

    static class Page {
        List<Request> data;
    }

    interface Api {
        @GET("api/vacation_requests")
        Observable<Page> getMyRequests(@Query("page") int page);
    }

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
        disposable.add(ApiClient.create(requireContext(), Api.class).getMyRequests(1)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::show, e -> e.printStackTrace()));
    }

    private void show(Page page) {
        list.removeAllViews();
        for (Request request : page.data) {
            View row = getLayoutInflater().inflate(R.layout.item_attendance, list, false);
            ((TextView) row.findViewById(R.id.TV_day)).setText(request.requests_definition.code);
            ((TextView) row.findViewById(R.id.TV_check_in)).setText(new UtilDate().getDateInDeviceFormat(request.date_from));
            ((TextView) row.findViewById(R.id.TV_check_out)).setText(request.status_title);
            ((TextView) row.findViewById(R.id.TV_hours)).setText(request.number_days);
            row.setOnClickListener(v -> startActivity(new Intent().setClassName(requireContext(), "telvoto.purplebureau_hr_system_android_frontend.activities.CreateRequestsActivity")
                    .putExtra("id", request.id).putExtra("number_days", request.number_days)
                    .putExtra("typeId", request.requests_definition.id).putExtra("start_time", request.start_time)
                    .putExtra("end_time", request.end_time).putExtra("attachment", request.document)
                    .putExtra("req_name", request.requests_definition.name).putExtra("status", request.status)));
            list.addView(row);
        }
    }

    @Override
    public void onDestroy() {
        disposable.clear();
        super.onDestroy();
    }
}

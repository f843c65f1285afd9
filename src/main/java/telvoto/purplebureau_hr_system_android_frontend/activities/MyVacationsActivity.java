/*
 * Shows the employee's requests in a ListView, loaded page by page through RequestsViewModel.
 * onResume drops the adapter and asks for page 1. Each answer reaches showRequests, which builds a
 * new adapter when there is none or appends to the existing one, and tracks the current and total
 * page. The scroll listener asks for the next page when the last row shows, and errors open
 * ErrorView with a retry of the same page.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import java.util.Locale;

import butterknife.BindView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.activities.adapters.vacationsListviewAdapter;
import telvoto.purplebureau_hr_system_android_frontend.base.BSActivity;
import telvoto.purplebureau_hr_system_android_frontend.data.repositories.requests.RequestsRepository;
import telvoto.purplebureau_hr_system_android_frontend.models.VacationExtra;
import telvoto.purplebureau_hr_system_android_frontend.ui.viewmodels.RequestsViewModel;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorCallBack;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorView;

/**
 * My requests: the employee's requests, newest first, a page more when the list is scrolled to
 * its end; a row opens the request, the new button an empty request screen.
 */
public class MyVacationsActivity extends BSActivity<RequestsViewModel> {
    @BindView(R.id.list_requests)
    ListView listRequests;
    @BindView(R.id.txt_no_data)
    TextView txtNoData;
    @BindView(R.id.btn_new_request)
    View btnNewRequest;
    private vacationsListviewAdapter adapter;
    /**
     * page is the last page shown and totalPages comes from the last answer's meta; both are set
     * only in showRequests.
     */
    private int page, totalPages;

    @Override
    public int getContentLayout() {
        return R.layout.activity_my_vacations;
    }

    @Override
    public RequestsViewModel getViewModel() {
        return new ViewModelProvider(this, createViewModelFactory(new RequestsViewModel(
                new RequestsRepository(AndroidSchedulers.mainThread(), Schedulers.io())))).get(RequestsViewModel.class);
    }

    @Override
    public LifecycleOwner getCurrentOwner() {
        return this;
    }

    @Override
    public ErrorCallBack getErrorCallBack() {
        // Retries page 1 when no list is built yet, otherwise the page after the last one shown.
        return () -> viewModel.getMyRequests(adapter == null ? 1 : page + 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(Settings.getLocal(LabelKeys.my_requests, "My requests"));
        txtNoData.setText(Settings.getLocal(LabelKeys.no_data, "No requests yet"));
        btnNewRequest.setOnClickListener(v -> startActivity(new Intent(this, CreateRequestsActivity.class)));
        listRequests.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Asks only when the last row is visible, more pages remain and no load is in
                // progress, because onScroll fires repeatedly while scrolling. Example: with
                // totalPages 3 and page 1, reaching the end asks for page 2; at page 3 nothing
                // more is asked.
                if (total > 0 && first + visible >= total && page < totalPages && !Boolean.TRUE.equals(viewModel.getLoading().getValue())) {
                    viewModel.getMyRequests(page + 1);
                }
            }
        });
    }

    /** Reloads from the first page, so a request sent or changed meanwhile shows. */
    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the adapter makes the next answer start a new list at page 1 instead of being
        // appended.
        adapter = null;
        viewModel.getMyRequests(1);
    }

    @Override
    public void settingObservers() {
        super.settingObservers();
        viewModel.myRequestsMutableLiveData.observe(this, this::showRequests);
        viewModel.errorMutableLiveData.observe(this, e -> ErrorView.show(this, listRequests, e, getErrorCallBack()));
    }

    private void showRequests(VacationExtra requests) {
        // Read before the adapter is created below, so a null adapter here marks this answer as
        // page 1; otherwise it is the page after the last one shown.
        page = adapter == null ? 1 : page + 1;
        totalPages = requests.getMeta().getTotal_pages();
        if (adapter == null) {
            adapter = new vacationsListviewAdapter(this, this, requests, Locale.getDefault());
            listRequests.setAdapter(adapter);
        } else {
            adapter.addItems(requests);
        }
        // The empty message shows only when the adapter holds no rows after this page.
        txtNoData.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }
}

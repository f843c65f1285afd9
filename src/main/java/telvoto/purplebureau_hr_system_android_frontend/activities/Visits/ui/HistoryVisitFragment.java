/*
 * Loads the employee's visit history from the shared VisitViewModel a page at a time, counting
 * pages from 0. page, loading and canLoadMore link the three triggers: the scroll listener, pull
 * to refresh and the tab-visible observer. The answer observer clears loading, and it stops paging
 * when a page comes back empty. Answers arrive through activity-scoped LiveData, so every tab sees
 * the same view model.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.Visits.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.IntentKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.activities.Visits.adapter.HistoryVisitAdapter;
import telvoto.purplebureau_hr_system_android_frontend.base.BaseFragment;
import telvoto.purplebureau_hr_system_android_frontend.models.visits.OpenVisitDataResponse;
import telvoto.purplebureau_hr_system_android_frontend.ui.viewmodels.VisitViewModel;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorCallBack;

/**
 * The History tab: the employee's ended visits, a page at a time as the list reaches its end,
 * loaded when the tab first shows; pull to refresh starts again; a tapped visit opens ViewVisit.
 */
public class HistoryVisitFragment extends BaseFragment<VisitViewModel> implements HistoryVisitAdapter.OnClickListener {
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.history_items)
    RecyclerView recyclerView;
    @BindView(R.id.noData)
    TextView noData;
    HistoryVisitAdapter adapter;
    /**
     * Page most recently requested; set by load before the request so the answer observer can tell
     * a first page from a later one.
     */
    int page = 0;
    /**
     * canLoadMore becomes false once a page comes back empty; loading blocks a second request
     * while one is in flight.
     */
    boolean canLoadMore, loading;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_history_visits, container, false);
        ButterKnife.bind(this, view);
        noData.setText(Settings.getLocal(LabelKeys.You_do_not_have_any_visits_history, "You do not have any visits history"));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        adapter = new HistoryVisitAdapter(getContext(), null, this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // Fires when the last row is visible; for example, with 10 rows a last visible
                // position of 9 is at least 9, so page + 1 is requested.
                if (canLoadMore && !loading && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) load(page + 1);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(() -> load(0));
        return view;
    }

    /**
     * All loads go through here, so page and loading are always set before the request is sent.
     */
    private void load(int newPage) {
        page = newPage;
        loading = true;
        viewModel.getVisitsHistory(Settings.getEmployeeId(), "" + page, false);
    }

    @Override
    protected void settingObservers() {
        viewModel.getTabTwo().observe(this, isVisible -> {
            // Loads page 0 only on the first showing of the tab, while the list is empty and
            // nothing is loading.
            if (isVisible && adapter.getItemCount() == 0 && !loading) load(0);
        });
        viewModel.getVisitsHistoryResponseMutableLiveData().observe(this, response -> {
            loading = false;
            swipeRefreshLayout.setRefreshing(false);
            canLoadMore = !response.getVisitsHistoryData().isEmpty();
            // An empty answer ends paging; it replaces the list only on page 0, so an empty first
            // page clears the list and an empty later page leaves the shown rows as they are.
            if (canLoadMore || page == 0) adapter.setItems(response.getVisitsHistoryData());
            adapter.notifyDataSetChanged();
            noData.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    public void onClick(OpenVisitDataResponse item) {
        startActivity(new Intent(getContext(), ViewVisit.class).putExtra(IntentKeys.VISIT_OBJECT, item));
    }

    @Override
    public VisitViewModel getBaseViewModel() {
        // Scoped to the activity, so the tabs share one VisitViewModel and its LiveData.
        return ViewModelProviders.of(requireActivity()).get(VisitViewModel.class);
    }

    @Override
    public ErrorCallBack getErrorCallBack() {
        // Retry starts again from page 0.
        return () -> load(0);
    }

    @Override
    public LifecycleOwner getCurrentOwner() {
        return this;
    }
}

/*
 * Shows the employee's planned visits as a paged, pull-to-refresh list and lets the user start,
 * view, edit or delete each one. It shares the activity-scoped VisitViewModel with its host. init
 * wires the refresh and scroll listeners that call getVisitsHistory with a page number, and the
 * observers registered in settingObservers carry the results back into data, the adapter and the
 * empty-state text. The first page is requested only when the third tab reports itself visible
 * while data is still null. Starting a visit reads the device location and calls endVisit, whose
 * response opens EndVisitActivity; deleting removes the visit from data once the view model
 * reports success.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.Visits.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;

import telvoto.purplebureau_hr_system_android_frontend.Components.UI.LoadingBarView;
import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.IntentKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Localization;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.activities.Visits.adapter.PlannedVisitsAdapter;
import telvoto.purplebureau_hr_system_android_frontend.activities.adapters.TrackGPS;
import telvoto.purplebureau_hr_system_android_frontend.base.BaseFragment;
import telvoto.purplebureau_hr_system_android_frontend.models.visits.Contact;
import telvoto.purplebureau_hr_system_android_frontend.models.visits.OpenVisitDataResponse;
import telvoto.purplebureau_hr_system_android_frontend.models.visits.OpenVisitResponse;
import telvoto.purplebureau_hr_system_android_frontend.models.visits.VisitsHistoryResponse;
import telvoto.purplebureau_hr_system_android_frontend.ui.viewmodels.VisitViewModel;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorCallBack;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorView;

/**
 * Registered as the adapter's click listener in init, so row actions call back into onStarVisit,
 * onDeleteVisit, onViewVisit and onEditVisit.
 */
public class PlannedVisitFragment extends BaseFragment<VisitViewModel> implements PlannedVisitsAdapter.OnClickListener {
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.footer_progress)
    LoadingBarView footerProgress;
    PlannedVisitsAdapter plannedVisitsAdapter;
    LinearLayoutManager layoutManager;
    static final Integer CODE = 1;
    @BindView(R.id.history_items)
    RecyclerView recyclerView;
    @BindView(R.id.noData)
    TextView noData;
    Unbinder unbinder;
    /**
     * List currently handed to the adapter; it stays null until the first non-empty history
     * response, and the tab-three observer relies on that null to decide whether a first load is
     * still needed.
     */
    ArrayList<OpenVisitDataResponse> data;
    private int totalItemCount;
    private int visibleItem;
    private int firstVisibleItem;
    /**
     * page is the zero-based page last requested. canLoadMore turns false on a null or empty
     * response, and loading stays true from a scroll-triggered request until the next response;
     * together they gate onScrolled.
     */
    int page = 0;
    boolean canLoadMore = true;
    boolean loading;
    String empId = "";

    TrackGPS gps;
    /**
     * Every response, even null or empty, clears the loading flag, the footer spinner and the
     * refresh indicator. A non-empty page becomes data and is pushed to the adapter. An empty one
     * leaves data as it was and stops further paging. The no-data text then follows whether data
     * holds anything, so an empty reply after earlier results keeps the old rows on screen.
     */
    Observer<VisitsHistoryResponse> plannedVisitsObserver = response -> {
        loading = false;
        footerProgress.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        if (response != null && !response.getVisitsHistoryData().isEmpty()) {
            data = response.getVisitsHistoryData();
            canLoadMore = true;
            updateRecyclerView();
        } else
            canLoadMore = false;
        if (data != null && !data.isEmpty()) noData.setVisibility(View.GONE);
        else
            noData.setVisibility(View.VISIBLE);
    };

    /**
     * Opens EndVisitActivity with the visit from the endVisit response and finishes the host
     * activity, so going back does not return to this list.
     */
    Observer<OpenVisitResponse> startObserver = response -> {
        Intent intent = new Intent(getContext(), EndVisitActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(IntentKeys.VISIT_OBJECT, response.getOpenVisitDataResponse());
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
        getActivity().finish();
    };

    /**
     * The pair carries the visit id and whether deletion succeeded; failures are shown by the
     * delete-error observer instead.
     */
    Observer<Pair<Long, Boolean>> deleteObserver = new Observer<Pair<Long, Boolean>>() {
        @Override
        public void onChanged(Pair<Long, Boolean> element) {
            if (element != null && element.second) {
                boolean removed = false;
                // The loop stops right after remove, so the iterator is never advanced over the
                // changed list; only the first entry with a matching id is removed.
                for (OpenVisitDataResponse item : data) {
                    if (item.getAttributes().getVisitId().equals(element.first)) {
                        data.remove(item);
                        removed = true;
                        break;
                    }
                }
                // nothing to refresh when the visit is not in the list
                if (!removed)
                    return;
                // Only shows the empty text here; hiding it again is done by
                // plannedVisitsObserver.
                if(data.isEmpty())
                    noData.setVisibility(View.VISIBLE);
                plannedVisitsAdapter.setItems(data);
                plannedVisitsAdapter.notifyDataSetChanged();

            }
        }
    };

    private void init() {
        empId = Settings.getEmployeeId();
        // Pull-to-refresh restarts paging at page 0; canLoadMore is not reset here, because the
        // next response sets it.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            recyclerView.removeAllViews();
            page = 0;
            viewModel.getVisitsHistory(empId, "" + page, true);
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = layoutManager.getItemCount();
                visibleItem = layoutManager.getChildCount();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // load the next page once the end of the list is visible and no page is on its way
                if (canLoadMore && !loading) {
                    // Example: with 10 items, 5 on screen and the first visible at position 5, the
                    // check is 10 <= 10, so page goes from 0 to 1 and the request is sent; loading
                    // then blocks repeats until the observer runs.
                    if (totalItemCount <= (visibleItem + firstVisibleItem)) {
                        page++;
                        loading = true;
                        viewModel.getVisitsHistory(empId, "" + page, true);
                    }
                }
            }
        });

        // The adapter starts with a null list; rows appear once updateRecyclerView passes data.
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        plannedVisitsAdapter = new PlannedVisitsAdapter(getContext(), null, this);
        recyclerView.setAdapter(plannedVisitsAdapter);
        recyclerView.setLayoutManager(layoutManager);
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,@Nullable  Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_history_visits, container, false);
        // mirror the layout for Arabic
        if (Localization.getLanguage(getContext()).equalsIgnoreCase("ar"))
            view.setRotationY(180);
        // Binding has to come before init, which touches the bound views.
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Override
    protected void settingObservers() {
        super.settingObservers();
        // These three observers follow the fragment's lifecycle, while the tab observer below
        // follows the activity's.
        viewModel.getPlannedVisitsHistoryResponseMutableLiveData().observe(this, plannedVisitsObserver);
        viewModel.getEndVisitResponseMutableLiveData().observe(this, startObserver);
        viewModel.getDeleteMutableLiveData().observe(this, deleteObserver);
        // Lazy first load: it fires only while data is null, so returning to the tab after a load
        // does not fetch again; page is whatever it currently is, 0 before any scrolling.
        viewModel.getTabThree().observe(getActivity(), isVisible ->
        {
            if (isVisible && data == null) {
                viewModel.loading.setValue(true);
                footerProgress.setVisibility(View.GONE);
                viewModel.getVisitsHistory(empId, "" + page, true);
            }
        });
        // element.first is the error handed to ErrorView and element.second the argument reused by
        // the retry action, which repeats the same delete or end call.
        viewModel.getDeleteErrorMutableLiveData().observe(getCurrentOwner(), (element) -> {
            ErrorView.show(getActivity(), getView(), element.first, () -> viewModel.deleteVisit(element.second));
        });
        viewModel.getEndErrorMutableLiveData().observe(getCurrentOwner(), (element) -> {
            ErrorView.show(getActivity(), getView(), element.first, () -> viewModel.endVisit(element.second));
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();

    }

    /**
     * setItems followed by notifyDataSetChanged redraws the whole list rather than single rows.
     */
    public void updateRecyclerView() {
        plannedVisitsAdapter.setItems(data);
        plannedVisitsAdapter.notifyDataSetChanged();
    }

    /**
     * Last known coordinates; they start at 0.0, keep their previous values when the GPS cannot
     * give a location, and are sent as they are.
     */
    double latitude = 0.0;
    double longitude = 0.0;

    @Override
    public void onStarVisit(OpenVisitDataResponse item) {
        // Either precision of location permission is enough; when neither is granted, only fine
        // location is requested and the method returns, so the user has to tap start again after
        // granting.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, CODE);
            return;
        }
        gps = new TrackGPS(getContext());
        if (gps.canGetLocation()) {
            longitude = gps.getLongitude();
            latitude = gps.getLatitude();
        } else
            gps.showSettingsAlert(false);
        // The visit's contacts are sent by id only.
        ArrayList< Long> contactIds=new ArrayList<>();
        for (Contact contact: item.getAttributes().getContacts()){
            contactIds.add(contact.getId());
        }
        // The answer arrives in startObserver on success or in the end-error observer on failure.
        viewModel.endVisit(item.getAttributes().getClientId(), latitude, longitude,
                item.getAttributes().getNotes(),
                item.getAttributes().getVisitId(),contactIds);
    }


    @Override
    public void onDeleteVisit(int pos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(Settings.getLocal(LabelKeys.delete_visit,"Delete Visit"));
        builder.setMessage(Settings.getLocal(LabelKeys.are_you_sure_you_want_to_delete_the_visit,"Are you sure you want to delete the visit?"));
        // The visit is taken when the dialog opens, so a list that changes meanwhile cannot shift it.
        Long visitId = data.get(pos).getAttributes().getVisitId();
        builder.setPositiveButton(Settings.getLocal(LabelKeys.yes,"Yes"), (dialog, which) -> viewModel.deleteVisit(visitId));
        builder.setNegativeButton(Settings.getLocal(LabelKeys.no,"No"), (dialog, which) -> dialog.cancel());
        builder.show();
    }

    @Override
    public void onViewVisit(OpenVisitDataResponse item) {
        Intent intent = new Intent(getContext(), ViewVisit.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(IntentKeys.VISIT_OBJECT, item);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    @Override
    public void onEditVisit(OpenVisitDataResponse item) {
        Intent intent = new Intent(getContext(), ViewVisit.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(IntentKeys.VISIT_OBJECT, item);
        bundle.putBoolean(IntentKeys.CAN_EDIT, true);
        intent.putExtras(bundle);

        getActivity().startActivity(intent);
    }

    @Override
    public VisitViewModel getBaseViewModel() {
        // Scoped to the host activity, so this fragment shares that activity's VisitViewModel;
        // under VisitsHomeActivity it sees the tab flags that the activity sets.
        viewModel = ViewModelProviders.of(getActivity()).get(VisitViewModel.class);
        return viewModel;
    }

    @Override
    public ErrorCallBack getErrorCallBack() {
        // A retry after a load error does the same reset as pull-to-refresh.
        return () -> {
            recyclerView.removeAllViews();
            page = 0;
            viewModel.getVisitsHistory(empId, "" + page, true);
        };
    }

    @Override
    public LifecycleOwner getCurrentOwner() {
        return this;
    }

}

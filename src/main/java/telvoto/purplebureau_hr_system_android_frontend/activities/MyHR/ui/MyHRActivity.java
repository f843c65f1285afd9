/*
 * Shows HR requests in a paged vertical list and opens a detail screen for a tapped request.
 * onCreate registers an observer on the view model's request list and then asks for the first
 * page. When the scroll listener calls loadMoreItems, the view model's page number goes up and the
 * next page is requested; the observer appends each page it receives. The isLoading and isLastPage
 * flags, set by the observer and read by the listener, hold back a new request while one is
 * pending and stop paging once an empty page arrives.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.MyHR.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.activities.MyHR.adapters.MyHrAdapter;
import telvoto.purplebureau_hr_system_android_frontend.activities.MyHR.adapters.MyHrRequestsAdapter;
import telvoto.purplebureau_hr_system_android_frontend.base.BSActivity;
import telvoto.purplebureau_hr_system_android_frontend.base.PaginationListener;
import telvoto.purplebureau_hr_system_android_frontend.data.repositories.my_hr.MyHrRepository;
import telvoto.purplebureau_hr_system_android_frontend.models.MyHR.HrRequest;
import telvoto.purplebureau_hr_system_android_frontend.ui.viewmodels.home6_view_models.MyHrViewModel;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorCallBack;

public class MyHRActivity extends BSActivity<MyHrViewModel> implements MyHrRequestsAdapter.OnMyHrActions {

    @BindView(R.id.myHrRecyclerView)
    RecyclerView myHrRecyclerView;
    MyHrAdapter myHrAdapter;
    /**
     * Built at construction and handed to paginationListener below. Field initializers run in
     * source order, so this field must stay declared above paginationListener or the listener
     * would receive null.
     */
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);

    @Override
    public int getContentLayout() {
        return R.layout.activity_my_hr;
    }

    @Override
    public MyHrViewModel getViewModel() {
        viewModel = new ViewModelProvider(this, createViewModelFactory(
                new MyHrViewModel(new MyHrRepository(),
                        AndroidSchedulers.mainThread(),
                        Schedulers.io()))).get(MyHrViewModel.class);
        return viewModel;
    }

    @Override
    public ErrorCallBack getErrorCallBack() {
        // Retry repeats the request for the view model's current page, which is left unchanged.
        return () -> viewModel.getHrCategoriesAndRequests();
    }

    @Override
    public LifecycleOwner getCurrentOwner() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(Settings.getLocal(LabelKeys.my_hr, "My HR"));

        settingObservers();

        myHrRecyclerView.setLayoutManager(layoutManager);
        myHrAdapter = new MyHrAdapter(new ArrayList<>(),this);
        myHrRecyclerView.setAdapter(myHrAdapter);
        myHrRecyclerView.addOnScrollListener(paginationListener);


        // Each emission is one page. Null or empty sets isLastPage and stops paging; otherwise the
        // items are added after those already shown. Both cases clear isLoading and the loading
        // value first, so an empty page does not leave them set.
        viewModel.getHrResponseMutableList().observe(this, hrRequestList -> {
            isLoading = false;
            isLastPage = hrRequestList == null || hrRequestList.size() == 0;
            viewModel.getLoading().setValue(false);

            if (hrRequestList == null || hrRequestList.size() == 0)
                return;

            myHrAdapter.addItems(hrRequestList);

        });
        // The observer is registered before this first request so that its response reaches it.
        viewModel.getLoading().setValue(true);
        viewModel.getHrCategoriesAndRequests();

    }

    PaginationListener paginationListener = new PaginationListener(layoutManager) {
        @Override
        protected void loadMoreItems() {
            // Until a first response has arrived there is nothing to page from, so the page number
            // is not advanced.
            if(viewModel.getHrResponseMutableList().getValue() == null){
                return;
            }
            isLoading = true;

            // Moves the page up by one, e.g. from 1 to 2, before fetching, so the view model
            // requests the following page.
            viewModel.getPage().setValue(viewModel.getPage().getValue() + 1);
            viewModel.getHrCategoriesAndRequests();

        }

        @Override
        public boolean isLastPage() {
            return isLastPage;
        }

        @Override
        public boolean isLoading() {
            return isLoading;
        }
    };

    @Override
    public void onItemClick(HrRequest hrRequest) {
        Intent intent = new Intent(this, HrDetailsActivity.class);
        Bundle bundle = new Bundle();
        // The request travels as a Serializable extra under "HR_REQUEST"; the receiving screen has
        // to read the same key.
        bundle.putSerializable("HR_REQUEST", hrRequest);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}

/*
 * Shows a paged list of expenses waiting for approval, with pull-to-refresh and load-more on
 * scroll. onCreateView inflates and binds the views, then onActivityCreated gets the view model,
 * gives it a repository, observes its loading and error LiveData, builds the adapter and passes it
 * to the view model, and requests the first page. The field page is shared by the first load,
 * refresh, onResume and the scroll listener. Each of them either resets it to 1 or post-increments
 * it, so it always holds the number of the next page to ask for. Each resume resets page and
 * requests page 1 again.
 */
package telvoto.purplebureau_hr_system_android_frontend.ExpensesApproval.ui.expensesapproval;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.Objects;

import telvoto.purplebureau_hr_system_android_frontend.Components.UI.LoadingBarView;
import telvoto.purplebureau_hr_system_android_frontend.ExpensesApproval.ExpensesApprovalAdapter;
import telvoto.purplebureau_hr_system_android_frontend.ExpensesApproval.ExpensesApprovalRepository;
import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorView;
import telvoto.purplebureau_hr_system_android_frontend.utils.PaginationScrollListener;

public class ExpensesApprovalFragment extends Fragment {

    /**
     * Next page to request; a call with page++ sends the current value and leaves the following
     * one, e.g. 1 is sent and page becomes 2.
     */
    int page = 1;
    Toast errorToast;

    ExpensesApprovalAdapter expensesApproval_historyAdapter;
    Unbinder unbinder;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    @BindView(R.id.progress_bar)
    LoadingBarView progressBar;

    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout swiperefresh;

    private ExpensesApprovalViewModel mViewModel;

    public static ExpensesApprovalFragment newInstance() {
        return new ExpensesApprovalFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.expenses_approval_fragment, container, false);
        // The Unbinder is kept so onDestroyView can drop the bound view references.
        this.unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mViewModel = ViewModelProviders.of(this).get(ExpensesApprovalViewModel.class);
        // A new repository is put into the view model each time the activity is created, including
        // when the view model itself was retained.
        mViewModel.expensesApprovalRepository = new ExpensesApprovalRepository();
        mViewModel.loading.observe(getViewLifecycleOwner(), loading -> {
            // Only a true value shows the bar; false and null both hide it.
            if (loading != null && loading)
                progressBar.setVisibility(View.VISIBLE);
            else if (loading != null)
                progressBar.setVisibility(View.GONE);
            else progressBar.setVisibility(View.GONE);
        });
        FragmentActivity activity = getActivity();
        // Fails fast with a NullPointerException if the fragment is not attached, before the
        // activity is used to read the string.
        Objects.requireNonNull(activity);
        errorToast = Toast.makeText(getActivity(), activity.getString(R.string.error_communicating_with_server), Toast.LENGTH_SHORT);
        mViewModel.errorMessage.observe(getViewLifecycleOwner(), mError -> {
            // Only a true error flag shows the error view, anchored on the list; false or null
            // does nothing.
            if (mError != null && mError)
                ErrorView.show(recycler_view, Objects.requireNonNull(getActivity()).getString(R.string.error_communicating_with_server), null);
        });
        expensesApproval_historyAdapter = new ExpensesApprovalAdapter(getActivity(), mViewModel, new ArrayList<>());
        initiateRecyclerView();
        initiateListeners();
        // The view model gets the same adapter the list uses, so results it loads can reach the
        // list.
        mViewModel.setExpensesApprovalAdapter(expensesApproval_historyAdapter);
        // Sends page 1 and leaves page at 2.
        mViewModel.getExpensesToBeApproved(getActivity(), page++);
    }

    private void initiateListeners() {
        swiperefresh.setOnRefreshListener(() -> {
            // The swipe spinner is stopped at once; the loading observer's progress bar shows the
            // reload instead.
            swiperefresh.setRefreshing(false);
            page = 1;
            mViewModel.getExpensesToBeApproved(getActivity(), page++);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume starts over from page 1, so the list reloads after returning from another
        // screen.
        page = 1;
        mViewModel.getExpensesToBeApproved(getActivity(), page++);
    }

    private void initiateRecyclerView() {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recycler_view.setAdapter(expensesApproval_historyAdapter);
        recycler_view.setHasFixedSize(true);
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // This checks the view model's own page and total, not the fragment's counter. For
                // example, total 3 and view-model page 2 passes, and the request uses the
                // fragment's page.
                if (mViewModel.getTotalPages() >= mViewModel.getPage()) {
                    mViewModel.getExpensesToBeApproved(getActivity(), page++);
                }
            }

            @Override
            public int getTotalPageCount() {
                return mViewModel.getTotalPages();
            }

            @Override
            public boolean isLastPage() {
                // Reports the last page once the view model's page reaches its total, e.g. page 3
                // of 3.
                return mViewModel.getPage() >= mViewModel.getTotalPages();
            }

            @Override
            public boolean isLoading() {
                // A loading value that was never set counts as not loading, so scrolling can
                // request more.
                if (mViewModel.isLoading.getValue() != null) {
                    return mViewModel.isLoading.getValue();
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view references bound in onCreateView once the view is gone.
        unbinder.unbind();
    }

}

/*
 * Shows a manager two paged lists, pending requests and decided ones, on separate tabs, fed from
 * ManagerApprovalViewModel's `pending` and `history` streams. An approve or reject tap on a
 * pending row goes to `viewModel.decide`. When the view model posts to `decided`, both lists
 * refresh, so the request can leave pending and show up in history. A failed first load in either
 * adapter shows an error view whose retry re-runs the failed loads of both adapters. A failed
 * decision is shown without a retry callback. Tapping a row opens CreateRequestsActivity filled
 * with that request's fields.
 */
package telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.ui.manager_approval.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import telvoto.purplebureau_hr_system_android_frontend.R
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings
import telvoto.purplebureau_hr_system_android_frontend.activities.CreateRequestsActivity
import telvoto.purplebureau_hr_system_android_frontend.base.BSActivity
import telvoto.purplebureau_hr_system_android_frontend.data.repositories.requests.RequestsRepository
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.data.models.vacation_requests.VacationRequestResponseData
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.ui.manager_approval.adapters.VacationRequestsHistoryAdapter
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.ui.manager_approval.adapters.VacationRequestsPendingAdapter
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.ui.manager_approval.viewmodels.ManagerApprovalViewModel
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorCallBack
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorView

/**
 * Manager approval: the subordinates' pending requests, to approve or reject, and the decided
 * ones, each on its tab; a row opens the request read only.
 */
class NewManagerApprovalActivity : BSActivity<ManagerApprovalViewModel>(),
    VacationRequestsPendingAdapter.OnClickListener, VacationRequestsHistoryAdapter.OnClickListener {
    /**
     * Built when the activity is constructed, with the activity as their click listener, so the
     * retry callback and the observers can use them at any point after onCreate.
     */
    private val pendingAdapter = VacationRequestsPendingAdapter(this)
    private val historyAdapter = VacationRequestsHistoryAdapter(this)

    override fun getContentLayout() = R.layout.activity_new_manager_approval

    override fun getViewModel(): ManagerApprovalViewModel = ViewModelProvider(this, createViewModelFactory(
        ManagerApprovalViewModel(RequestsRepository(AndroidSchedulers.mainThread(), Schedulers.io()))))
        .get(ManagerApprovalViewModel::class.java)

    override fun getCurrentOwner(): LifecycleOwner = this

    /**
     * Paging's retry only re-runs loads that ended in an error, so retrying both adapters does not
     * reload a list that loaded fine.
     */
    override fun getErrorCallBack() = ErrorCallBack {
        pendingAdapter.retry()
        historyAdapter.retry()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = Settings.getLocal(LabelKeys.manager_approval, "Manager approval")
        // The order must match the tab order: list i is shown when tab i is selected, with 0 for
        // pending and 1 for history.
        val lists = listOf<RecyclerView>(findViewById(R.id.manager_approval_pending), findViewById(R.id.manager_approval_history))
        lists[0].adapter = pendingAdapter
        lists[1].adapter = historyAdapter
        val tabs = findViewById<TabLayout>(R.id.manager_approval_tabs)
        tabs.addTab(tabs.newTab().setText(Settings.getLocal(LabelKeys.pending, "Pending")))
        tabs.addTab(tabs.newTab().setText(Settings.getLocal(LabelKeys.history, "History")))
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Only visibility changes. The hidden list keeps its loaded pages and scroll
                // position, so switching tabs fetches nothing.
                lists.forEachIndexed { i, list -> list.visibility = if (i == tab.position) View.VISIBLE else View.GONE }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // Both adapters report their load states to the same handler, so an error in either list
        // shows the same error view.
        pendingAdapter.addLoadStateListener(::showLoadError)
        historyAdapter.addLoadStateListener(::showLoadError)
    }

    override fun settingObservers() {
        super.settingObservers()
        viewModel.pending.observe(this) { pendingAdapter.submitData(lifecycle, it) }
        viewModel.history.observe(this) { historyAdapter.submitData(lifecycle, it) }
        // The posted id is not used. Any successful decision refreshes both lists from their first
        // page.
        viewModel.decided.observe(this) {
            pendingAdapter.refresh()
            historyAdapter.refresh()
        }
        // Errors from a decision are shown with a null callback, unlike load errors, which get the
        // retry callback.
        viewModel.error.observe(this) { ErrorView.show(this, frameLayout, it, null) }
    }

    /**
     * Only an error in the refresh state is shown, that is, a failed first or reloaded page.
     * Errors while appending further pages are not handled here.
     */
    private fun showLoadError(states: CombinedLoadStates) {
        (states.refresh as? LoadState.Error)?.let { ErrorView.show(this, frameLayout, it.error, errorCallBack) }
    }

    /**
     * The action value is passed through unchanged; the view model documents 1 as approve and 2 as
     * reject.
     */
    override fun onClick(itemId: Int, action: Int, itemIndex: Int) {
        viewModel.decide(itemId, action)
    }

    /**
     * The request's fields are passed as extras. The id goes as a string, and typeId is null when
     * the request has no requestsDefinition.
     */
    override fun onClickItem(item: VacationRequestResponseData) {
        startActivity(Intent(this, CreateRequestsActivity::class.java)
            .putExtra("id", item.id.toString())
            .putExtra("number_days", item.numberDays)
            .putExtra("typeId", item.requestsDefinition?.id)
            .putExtra("start_time", item.startTime)
            .putExtra("end_time", item.endTime)
            .putExtra("status", item.status)
            .putExtra("activity", "ActionBoard"))
    }
}

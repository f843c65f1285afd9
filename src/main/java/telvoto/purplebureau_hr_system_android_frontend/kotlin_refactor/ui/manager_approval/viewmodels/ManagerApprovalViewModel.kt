/*
 * Pages the subordinates' requests from the repository in two streams, one for the server state
 * "pending" and one for "history", each cached in viewModelScope. Each stream is a Pager over a
 * RequestsPagingSource. The source asks the repository for page N and works out the neighbouring
 * page keys from the reported total. `decide` sends one decision through the repository's Rx call
 * and marks loading around it. It then posts the request id to `decided` on success or the
 * throwable to `error` on failure.
 */
package telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.ui.manager_approval.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import androidx.paging.liveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import telvoto.purplebureau_hr_system_android_frontend.base.BaseViewModel
import telvoto.purplebureau_hr_system_android_frontend.data.repositories.requests.RequestsRepository
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.data.models.vacation_requests.VacationRequestResponseData

/**
 * The subordinates' pending and decided requests, paged, and the manager's decisions on them.
 */
class ManagerApprovalViewModel(private val repository: RequestsRepository) : BaseViewModel() {
    val pending = requests("pending")
    val history = requests("history")
    /** The id of the request just decided. */
    val decided = MutableLiveData<Int>()
    val error = MutableLiveData<Throwable>()

    /**
     * Both streams use pages of 10 with no placeholders. The first load is also 10 items, rather
     * than Paging's default of three pages.
     */
    private fun requests(state: String) =
        Pager(PagingConfig(pageSize = PAGE_SIZE, initialLoadSize = PAGE_SIZE, enablePlaceholders = false)) {
            RequestsPagingSource(repository, state)
        }.liveData.cachedIn(viewModelScope)

    /** action: 1 approve, 2 reject. */
    fun decide(id: Int, action: Int) {
        onRetrieveDataStart()
        // doFinally ends the loading state after either outcome. The subscription is kept in
        // compositeDisposable.
        compositeDisposable.add(repository.decide(id, action).doFinally { onRetrieveDataFinish() }
            .subscribe({ decided.value = id }, { error.value = it }))
    }

    /** Pages of the server's "pending" or "history" requests, counted from 1. */
    class RequestsPagingSource(private val repository: RequestsRepository, private val state: String) :
        PagingSource<Int, VacationRequestResponseData>() {
        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, VacationRequestResponseData> {
            // A null key means the first load, which starts at page 1.
            val page = params.key ?: 1
            return try {
                // The repository call runs on the IO dispatcher, off the main thread.
                val answer = withContext(Dispatchers.IO) { repository.getManagerRequests(state, page) }
                // With totalPages 3, page 1 gives keys (null, 2), page 2 gives (1, 3) and page 3
                // gives (2, null). A null next key stops appending.
                LoadResult.Page(answer.data, if (page > 1) page - 1 else null, if (page < answer.meta.totalPages) page + 1 else null)
            } catch (e: Exception) {
                // Any exception becomes a load error, which the adapter reports in its load state.
                LoadResult.Error(e)
            }
        }

        /**
         * With no refresh key, a refresh always starts again from page 1.
         */
        override fun getRefreshKey(state: PagingState<Int, VacationRequestResponseData>): Int? = null
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}

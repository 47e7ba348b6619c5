/*
 * Loads one history record's list page by page through the DynamicApi service and publishes each
 * result as LiveData. A refresh restarts at page 1, cancels any pending load-more and posts to
 * refreshData. loadMore advances the shared page counter, posts to moreData, and rolls the counter
 * back when a page fails. Requests run on the IO dispatcher, and LiveData values are set back in
 * viewModelScope.
 */
package com.melvoza.greasy.ui.history.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.DynamicApi
import app.net.crypto.ServiceFactory
import com.melvoza.greasy.http.api.model.MainItemData
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.util.executeBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DynamicHistoryViewModel : ViewModel() {
    private var pageNumber = 1
    private val pageSize: Int = 10
    private var loadMoreJob: Job? = null
    private val apiService = ServiceFactory.create(DynamicApi::class.java)

    // 历史id
    var historyId: Long = 0

    private val mutableRefreshData = MutableLiveData<List<MainItemData>>()
    val refreshData: LiveData<List<MainItemData>> = mutableRefreshData

    /**
     * 下拉刷新
     */
    fun onRefresh(
        cpHistoryId: Long
    ) {
        this.historyId = cpHistoryId
        // Cancelling keeps an in-flight load-more from posting a page of the old sequence after
        // the counter is reset.
        loadMoreJob?.cancel()
        pageNumber = 1
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                val loginId = getCurrentUserId()
                apiService.fetchMainHistory(loginId, cpHistoryId, pageNumber, pageSize).executeBody()?.data
            }
            // The data is posted whatever the response code, unlike loadMore, and may be null.
            mutableRefreshData.value = result
        }
    }

    private val mutableMoreData = MutableLiveData<List<MainItemData>>()
    val moreData: LiveData<List<MainItemData>> = mutableMoreData

    fun loadMore() {
        // Skipping while a load is active keeps the page counter from advancing twice for one
        // page.
        if (loadMoreJob?.isActive == true) return
        loadMoreJob = viewModelScope.launch {
            pageNumber++
            val result = withContext(Dispatchers.IO) {
                val loginId = getCurrentUserId()
                val result = apiService.fetchMainHistory(loginId, historyId, pageNumber, pageSize).executeBody()
                return@withContext if (result != null) {
                    // Only code 100 with non-null data counts as a page.
                    if (result.code == 100 && result.data != null) {
                        result.data
                    } else {
                        null
                    }
                } else {
                    null
                }
            }
            if (result == null) {
                // If page 3 fails, the counter returns to 2, so the next loadMore asks for page 3
                // again.
                pageNumber--
            }
            // A null value is still posted on failure.
            mutableMoreData.value = result
        }
    }
}

/*
 * Loads a paged list of records from one of two endpoints and exposes it as LiveData in flattened
 * form, where each record is marked as a section header and followed by its items. refresh stores
 * the filter arguments, cancels any pending page load and publishes page 1 as the record list.
 * loadMore reuses the stored filters to fetch the next page and publishes only that page to a
 * separate LiveData, so observers must append it themselves. Network calls run on the IO
 * dispatcher, and results are set on the LiveData from the viewModelScope coroutine.
 */
package com.melvoza.greasy.ui.miss.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.DynamicApi
import com.melvoza.greasy.http.api.model.MissYouRecord
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.util.executeBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.net.crypto.ServiceFactory

class MissYouRecordViewModel : ViewModel() {

    /**
     * Request filters saved by refresh so that later loadMore calls query the same list.
     */
    private var receive = true
    private var like = false
    private var cpHistoryId = 0L
    private var isCpHistoryData = false

    private val apiService = ServiceFactory.create(DynamicApi::class.java)
    /**
     * One-based page number; refresh resets it to 1 and loadMore advances it.
     */
    private var page = 1
    /**
     * Kept so loadMore can skip overlapping calls and refresh can cancel a page that is still
     * loading.
     */
    private var loadMoreJob: Job? = null
    private val pageSize = 20
    /**
     * Sent with every request; its only write here is the reset to 0 in refresh.
     */
    private var cursorDate = 0L

    private val totalCount = MutableLiveData(0) //记录总数
    private val records = MutableLiveData<List<MissYouRecord>>() //记录列表数据
    /**
     * Holds only the most recently fetched page, not the accumulated list.
     */
    private val loadedRecords = MutableLiveData<List<MissYouRecord>>() //加载更多

    fun getTotalData(): LiveData<Int> = totalCount

    fun getRecordData(): LiveData<List<MissYouRecord>> = records

    fun getLoadedData(): LiveData<List<MissYouRecord>> = loadedRecords

    /** 刷新数据（从第一页开始） */
    fun refresh(
        receive: Boolean = true,
        like: Boolean = false,
        cpHistoryId: Long = 0L,
        isCpHistoryData: Boolean = false
    ) {
        this.cursorDate = 0L
        this.receive = receive
        this.like = like
        this.cpHistoryId = cpHistoryId
        this.isCpHistoryData = isCpHistoryData
        // Cancelling stops a page request started under the old filters from publishing after the
        // new list.
        loadMoreJob?.cancel()
        this.page = 1 //重置页数

        viewModelScope.launch {
            var total = 0
            var localRecords: ArrayList<MissYouRecord>? = null
            withContext(Dispatchers.IO) {
                // Inside this block the parameters shadow the same-named fields, while cursorDate
                // and page come from the fields just reset.
                val response = if (!isCpHistoryData) {
                    apiService.fetchMissYouList(
                        getCurrentUserId(),
                        cursorDate,
                        receive,
                        like,
                        page,
                        pageSize
                    )
                        .executeBody()
                } else {
                    apiService.fetchMissYouHistory(
                        getCurrentUserId(),
                        cpHistoryId,
                        cursorDate,
                        receive,
                        like,
                        page,
                        pageSize
                    )
                        .executeBody()
                }
                val data = response?.data
                // Success here needs only a non-null response and data, while loadMore also
                // requires code 100.
                if (response != null && data != null) {
                    total = data.total
                    localRecords = arrayListOf()
                    // A page with two records holding three and two items becomes a seven-entry
                    // list: header, three items, header, two items.
                    data.dataInfo?.forEach { record ->
                        //记录头直接可加到整理好的列表中
                        localRecords?.add(record.apply {
                            isSection = true
                        })
                        //记录本体再加到整理好了的列表中
                        record.items?.let { localRecords?.addAll(it) }
                    }
                }
            }
            // On failure these publish a total of 0 and a null list.
            totalCount.value = total
            records.value = localRecords
        }
    }

    fun loadMore() {
        // A call made while a page is still loading is dropped, not queued.
        if (loadMoreJob?.isActive == true) return
        loadMoreJob = viewModelScope.launch {
            // -1 marks a failed fetch so the total check below leaves the count untouched.
            var total = -1
            var localRecords: ArrayList<MissYouRecord>? = null
            // Incremented before the request so the fetch asks for the next page.
            page++
            withContext(Dispatchers.IO) {
                val response = if (!isCpHistoryData) {
                    apiService.fetchMissYouList(
                        getCurrentUserId(),
                        cursorDate,
                        receive,
                        like,
                        page,
                        pageSize
                    ).executeBody()
                } else {
                    apiService.fetchMissYouHistory(
                        getCurrentUserId(),
                        cpHistoryId,
                        cursorDate,
                        receive,
                        like,
                        page,
                        pageSize
                    )
                        .executeBody()
                }
                val data = response?.data
                if (response != null && response.code == 100 && data != null) {
                    total = data.total
                    localRecords = arrayListOf()
                    data.dataInfo?.forEach { record ->
                        //记录头直接可加到整理好的列表中
                        localRecords?.add(record.apply {
                            isSection = true
                        })
                        //记录本体再加到整理好了的列表中
                        record.items?.let { localRecords?.addAll(it) }
                    }
                }
            }
            if (localRecords == null) {
                // Rolls the page back after a failed or rejected response, so the next loadMore
                // retries the same page.
                --page
            }

            // A total of 0 from the server is also skipped here, keeping the previous count.
            if (total > 0) {
                totalCount.value = total
            }
            // Null is still published on failure, so observers see the failed attempt.
            loadedRecords.value = localRecords
        }
    }

}

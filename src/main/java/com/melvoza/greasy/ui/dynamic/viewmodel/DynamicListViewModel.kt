/*
 * Loads a paged list of DynamicData through a DynamicApi service and publishes refreshed first
 * pages and appended pages on separate LiveData streams. onRefresh can first fetch an event and
 * remember its id in lastEventId, then requests page 1 filtered by that id, or by 0 when no id is
 * known. loadMore reuses lastEventId and the shared page counter. Network calls run on
 * Dispatchers.IO, and LiveData values are set after returning to viewModelScope.
 */
package com.melvoza.greasy.ui.dynamic.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.DynamicApi
import app.net.crypto.ServiceFactory
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.persistence.entity.DynamicData
import com.melvoza.greasy.persistence.entity.DynamicEvent
import com.melvoza.greasy.util.RetrofitErrorHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DynamicListViewModel: ViewModel() {
    private val apiService = ServiceFactory.create(DynamicApi::class.java)

    private val eventData = MutableLiveData<DynamicEvent>()
    val event = eventData

    private val refreshList = MutableLiveData<List<DynamicData>>()
    val refreshListData = refreshList

    private val loadMoreList = MutableLiveData<List<DynamicData>>()
    val loadMoreListData = loadMoreList

    /**
     * Keeps its last accepted value, so a failed detail fetch leaves earlier list requests
     * filtered by the previous id.
     */
    private var lastEventId: Long = 0
    private var page: Int = 1
    private val pageSize: Int = 10
    /**
     * Tracks the running page request so refresh can cancel it and loadMore can skip overlapping
     * calls.
     */
    private var loadMoreJob: Job? = null

    fun onRefresh(eventId: Long) {
        // Cancelling first keeps a stale page from reaching loadMoreList after the counter resets.
        loadMoreJob?.cancel()
        page = 1
        viewModelScope.launch {
            if (eventId > 0) {
                eventData.value = withContext(Dispatchers.IO) {
                    val result = RetrofitErrorHelper.executeBody(apiService.fetchCategoryDetail(getCurrentUserId(), eventId))
                    if (result != null && result.code == 100 && result.data != null) {
                        lastEventId = result.data!!.eventId
                    }
                    // The event is posted whenever the body has data, but lastEventId changes only
                    // when code is 100.
                    result?.data
                }
            }
            val tmpList = if (lastEventId <= 0) {
                withContext(Dispatchers.IO) {
                    val result = RetrofitErrorHelper.executeBody(apiService.fetchDynamicList(getCurrentUserId(), 0, page, pageSize))
                    result?.data
                }
            } else {
                withContext(Dispatchers.IO) {
                    val result = RetrofitErrorHelper.executeBody(apiService.fetchDynamicList(getCurrentUserId(), lastEventId, page, pageSize))
                    result?.data
                }
            }
            // Posted without checking the result code, so a failure posts null.
            refreshList.value = tmpList
        }
    }

    fun loadMore() {
        if (loadMoreJob?.isActive == true) return
        loadMoreJob = viewModelScope.launch {
            // After a refresh, the first call requests page 2. If it fails, page drops back to 1,
            // so a retry asks for page 2 again.
            page++
            val requestPage = page
            val dynamicDataList = withContext(Dispatchers.IO) {
                val result = RetrofitErrorHelper.executeBody(apiService.fetchDynamicList(getCurrentUserId(), lastEventId, requestPage, pageSize))
                if (result == null || result.code != 100 || result.data == null) {
                    null
                } else {
                    result.data
                }
            }
            if (dynamicDataList == null) {
                page--
            }
            loadMoreList.value = dynamicDataList
        }
    }

}

/*
 * Pages through the current user's bills of one type, publishing the first page and later pages on
 * two separate LiveData streams. onRefresh sets the type and restarts at page 1. loadMore fetches
 * the following pages of that type. A refresh cancels any pending load-more, so a stale request
 * cannot move the page counter.
 */
package com.melvoza.greasy.ui.assets.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.WalletApi
import app.net.crypto.ServiceFactory
import com.melvoza.greasy.http.api.model.MyAssetsBean
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.util.RetrofitErrorHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MyAssetsViewModel : ViewModel() {
    private val apiService = ServiceFactory.create(WalletApi::class.java)
    private val refreshData = MutableLiveData<MyAssetsBean?>()
    val refreshResult: LiveData<MyAssetsBean?>
        get() = refreshData
    private val moreData = MutableLiveData<MyAssetsBean?>()
    val moreResult: LiveData<MyAssetsBean?>
        get() = moreData
    private var page = 1
    private var type = 0
    private val pageSize = 20
    private var loadMoreJob: Job? = null
    fun onRefresh(type: Int) {
        this.type = type
        loadMoreJob?.cancel()
        page = 1
        viewModelScope.launch {
            refreshData.value = withContext(Dispatchers.IO) {
                RetrofitErrorHelper.executeBody(
                    apiService.fetchBillPage(getCurrentUserId(), type, page, pageSize))?.data
            }
        }
    }

    fun loadMore() {
        // Only one load-more runs at a time; calls made while one is active are dropped.
        if (loadMoreJob?.isActive == true) return
        loadMoreJob = viewModelScope.launch {
            // The page is advanced before the request and stepped back on failure, so after a
            // failed page 3 the counter returns to 2 and the next call retries page 3.
            ++page
            var failed = false
            moreData.value = withContext(Dispatchers.IO) {
                val baseResult = RetrofitErrorHelper.executeBody(
                    apiService.fetchBillPage(getCurrentUserId(), type, page, pageSize))
                // step the page back when nothing more was loaded
                if (baseResult == null || baseResult.code != 100 || baseResult.data?.groups == null) {
                    failed = true
                }
                baseResult?.data
            }
            // failed is set inside the IO block and read only after withContext returns, so this
            // check sees the request's outcome.
            if (failed) {
                --page
            }
        }
    }

}

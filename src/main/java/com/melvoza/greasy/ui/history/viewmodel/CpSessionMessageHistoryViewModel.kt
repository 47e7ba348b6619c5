/*
 * Fetches a chat history's messages page by page through the account API and publishes them as
 * LiveData. loadMessage must run first: it stores the history id, restarts paging at page 1 and
 * posts the first page to historyMessages. loadMore reuses that id and the shared page counter,
 * posting each later page to moreMessages. Both run the request on the IO dispatcher and sort each
 * page by timestamp before posting.
 */
package com.melvoza.greasy.ui.history.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.AccountApi
import app.net.crypto.ServiceFactory
import com.melvoza.greasy.http.api.model.CpSessionMessage
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.util.RetrofitErrorHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CpSessionMessageHistoryViewModel : ViewModel() {
    private val apiService = ServiceFactory.create(AccountApi::class.java)
    private val historyMessages = MutableLiveData<List<CpSessionMessage>>()
    val historyMessagesLive = historyMessages

    private val moreMessages = MutableLiveData<List<CpSessionMessage>>()
    val moreMessagesLive = moreMessages

    /**
     * Set by loadMessage and reused by every loadMore call; it stays zero until loadMessage runs.
     */
    private var cpHistoryId: Long = 0L
    private var page = 1
    private val pageSize = 100
    private var loadMoreJob: Job? = null

    fun loadMessage(historyId: Long) {
        this.cpHistoryId = historyId
        // Cancelling a pending loadMore keeps it from posting an older history's page after the
        // reset.
        loadMoreJob?.cancel()
        this.page = 1
        viewModelScope.launch() {
            historyMessages.value = withContext(Dispatchers.IO) {
                val call = apiService.listChatHistory(getCurrentUserId(), historyId, 0, 0, page, pageSize)
                val messageData = RetrofitErrorHelper.executeBody(call)
                messageData?.data?.let {
                    if (it.size > 1) {
                        it.sortBy { msg -> msg.msgTimestamp }
                    }
                }
                return@withContext messageData?.data
            }
        }
    }

    fun loadMore() {
        // Ignoring calls while a request runs keeps one scroll from advancing page twice.
        if (loadMoreJob?.isActive == true) return
        loadMoreJob = viewModelScope.launch() {
            page++
            var failed = false
            moreMessages.value = withContext(Dispatchers.IO) {
                val call = apiService.listChatHistory(getCurrentUserId(), cpHistoryId, 0, 0, page, pageSize)
                val messageData = RetrofitErrorHelper.executeBody(call)
                // Roll the page back when the request failed or returned nothing
                failed = messageData == null || messageData.code != 100 || messageData.data == null
                messageData?.data?.let {
                    if (it.size > 1) {
                        it.sortBy { msg -> msg.msgTimestamp }
                    }
                }
                return@withContext messageData?.data
            }
            // Rolling back makes the next call request the same page again, e.g. page 3 failing
            // leaves page at 2.
            if (failed) {
                page--
            }
        }
    }
}

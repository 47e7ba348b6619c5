/*
 * Loads a tab's notification history in pages and marks single messages read. Each network call
 * runs on the IO dispatcher, and results are published from viewModelScope on the main thread.
 * onRefresh restarts at page 1 and replaces the whole list, while loadMore fetches the next page
 * into a separate LiveData so the screen can append it. Both share the page counter and
 * loadMoreJob: a refresh cancels any running load-more, and a failed load-more steps the page
 * back.
 */
package com.melvoza.greasy.ui.account.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.NewsApi
import app.net.crypto.ServiceFactory
import com.melvoza.greasy.http.api.model.NotifyMessage
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.util.RetrofitErrorHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NotifyMessageViewModel: ViewModel() {

    private val apiService = ServiceFactory.create(NewsApi::class.java)
    private val messageList = MutableLiveData<List<NotifyMessage>>()
    val messageListLiveData: LiveData<List<NotifyMessage>>
        get() = messageList

    private val moreMessages = MutableLiveData<List<NotifyMessage>>()
    val moreMessagesLiveData: LiveData<List<NotifyMessage>>
        get() = moreMessages

    /** A tab's pending refresh (its type); ActivityLiveDataObserver clears it for the matching tab. */
    val refreshTabEvent = MutableLiveData<Int?>()

    private var page = 1
    private val pageSize = 10
    private var loadMoreJob: Job? = null

    /**
     * Calls onSuccess on the main thread only when the response code is 100; a missing body or any
     * other code leaves it uncalled.
     */
    fun markMessageRead(type: Int, notifyMsg: NotifyMessage, onSuccess: () -> Unit){
        viewModelScope.launch {
            val success = withContext(Dispatchers.IO) {
                val userId = getCurrentUserId()
                // type 0 is marked by the message id, other types by the data id
                val id = if (type == 0) notifyMsg.id else notifyMsg.dataId
                RetrofitErrorHelper.executeBody(apiService.markReaded(userId, type, id))
                    ?.run { code == 100 } ?: false
            }

            if (success) {
                onSuccess()
            }
        }
    }

    fun onRefresh(type: Int) {
        // Cancelling first keeps a pending load-more from publishing an older page after the
        // reset.
        loadMoreJob?.cancel()
        page = 1
        viewModelScope.launch {
            messageList.value = withContext(Dispatchers.IO) {
                val userId = getCurrentUserId()
                RetrofitErrorHelper.executeBody(apiService.fetchNewsHistory(userId, type, page, pageSize))
                    ?.run { data }
            }
        }
    }

    fun loadMore(type: Int) {
        // Ignores calls while one load is running, so quick repeated triggers cannot skip pages.
        if (loadMoreJob?.isActive == true) return
        loadMoreJob = viewModelScope.launch {
            page++
            val messages = withContext(Dispatchers.IO) {
                val userId = getCurrentUserId()
                val baseResult = RetrofitErrorHelper.executeBody(apiService.fetchNewsHistory(userId, type, page, pageSize))
                if (baseResult?.code == 100 && baseResult.data != null) {
                    baseResult.data
                } else {
                    null
                }

            }
            // Example: after a refresh page is 1, so this request asks for page 2; on failure page
            // goes back to 1 and the next call retries page 2.
            if (messages == null) {
                // the page was not loaded, so step back to it
                page--
            }
            moreMessages.value = messages
        }
    }
}

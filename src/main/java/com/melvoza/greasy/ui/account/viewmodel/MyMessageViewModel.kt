/*
 * Fetches the three unread counts and clears one message type on the server, both on the IO
 * dispatcher inside viewModelScope. A successful clear broadcasts the type on clearNotifyMsgType
 * and then fetches again, so the tab dots follow the server.
 */
package com.melvoza.greasy.ui.account.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.NewsApi
import app.net.crypto.ServiceFactory
import com.jeremyliao.liveeventbus.LiveEventBus
import com.melvoza.greasy.http.api.model.NotifyMessageCount
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.util.RetrofitErrorHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Tab counts of MyMessageActivity and the clearing of one tab. */
class MyMessageViewModel : ViewModel() {

    private val apiService = ServiceFactory.create(NewsApi::class.java)
    /**
     * Only ever set to non-null data from a code-100 answer; a failed fetch keeps the old counts.
     */
    private val count = MutableLiveData<NotifyMessageCount>()
    val countLiveData: LiveData<NotifyMessageCount>
        get() = count

    fun onRefresh() {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                RetrofitErrorHelper.executeBody(apiService.fetchTopUnread(getCurrentUserId()))
            }
            if (result != null && result.code == 100 && result.data != null) {
                count.value = result.data
            }
        }
    }

    fun clear(type: Int) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                RetrofitErrorHelper.executeBody(apiService.clearNews(getCurrentUserId(), type))
            }
            // A failed clear posts nothing and does not fetch again, so the pages and tabs stay as
            // they were.
            if (result != null && result.code == 100) {
                LiveEventBus.get<Any>("clearNotifyMsgType").post(type)
                // The new fetch runs in its own coroutine, started after the event has been
                // posted.
                onRefresh()
            }
        }
    }
}

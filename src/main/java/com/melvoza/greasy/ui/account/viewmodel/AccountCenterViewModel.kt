/*
 * Both loads run their Retrofit call blocking on the IO dispatcher inside viewModelScope, then set
 * the LiveData after returning from withContext; both stop when the view model is cleared. A
 * result counts only when it is non-null and has code 100.
 */
package com.melvoza.greasy.ui.account.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.AccountApi
import api.NewsApi
import app.net.crypto.ServiceFactory
import com.melvoza.greasy.http.api.model.AccountCenter
import com.melvoza.greasy.http.api.model.NotifyMsgUnread
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.util.RetrofitErrorHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The account centre's overview and its unread-message icon; a failed load posts null. */
class AccountCenterViewModel : ViewModel() {

    private val accountApi = ServiceFactory.create(AccountApi::class.java)
    private val newsApi = ServiceFactory.create(NewsApi::class.java)

    /**
     * Set to null after a failed load, so an observer can tell a failure from the absence of any
     * value.
     */
    private val accountCenter = MutableLiveData<AccountCenter?>()
    val accountCenterLiveData: LiveData<AccountCenter?>
        get() = accountCenter

    private val notifyMsgUnread = MutableLiveData<NotifyMsgUnread?>()
    val notifyMsgUnreadLiveData: LiveData<NotifyMsgUnread?>
        get() = notifyMsgUnread

    fun refreshAccountCenter() {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                RetrofitErrorHelper.executeBody(accountApi.getAccountOverview(getCurrentUserId()))
            }
            // A null body or a code other than 100 replaces the previous overview with null
            // instead of keeping it.
            accountCenter.value = if (result != null && result.code == 100) result.data else null
        }
    }

    fun fetchNotifyMsgUnreadCount() {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                RetrofitErrorHelper.executeBody(newsApi.fetchUnread(getCurrentUserId()))
            }
            // Unlike the overview, a failed unread fetch sets nothing, so the icon keeps its last
            // count.
            if (result != null && result.code == 100) {
                notifyMsgUnread.value = result.data
            }
        }
    }
}

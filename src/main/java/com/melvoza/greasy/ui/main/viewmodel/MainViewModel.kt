package com.melvoza.greasy.ui.main.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.AccountApi
import api.DynamicApi
import api.NewsApi
import api.TodoApi
import app.net.crypto.ServiceFactory
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.getChannelName
import com.melvoza.greasy.getVersionCode
import com.melvoza.greasy.http.api.model.DynamicEventDel
import com.melvoza.greasy.http.api.model.HomeTopData
import com.melvoza.greasy.http.api.model.MainItemData
import com.melvoza.greasy.http.api.model.NotifyMessage
import com.melvoza.greasy.http.api.model.NotifyMsgUnread
import com.melvoza.greasy.http.api.model.SysTipData
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.persistence.entity.DynamicEvent
import com.melvoza.greasy.persistence.entity.User
import com.melvoza.greasy.util.RetrofitErrorHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The home screen's data: the header (top data, CP state tip, user), the feed with paging, the
 * latest system notice, the unread counts and the second floor's events. Its loaders are the
 * extension functions of this package.
 */
class MainViewModel : ViewModel() {
    val apiService: DynamicApi = ServiceFactory.create(DynamicApi::class.java)
    val notifyMsgApiService: NewsApi = ServiceFactory.create(NewsApi::class.java)
    val todoApiService: TodoApi = ServiceFactory.create(TodoApi::class.java)
    val eventService: AccountApi = ServiceFactory.create(AccountApi::class.java)

    var pageIndex = 1
    val pageSize = 10
    var isRefreshing = false
    private var loadMoreJob: Job? = null

    // The version notice was read (or dismissed) in this run: no local update notice again.
    var skipUpdateCheck = false

    private val _homeTopData = MutableLiveData<HomeTopData?>()
    val homeTopData: LiveData<HomeTopData?> = _homeTopData

    val _sysTipData = MutableLiveData<SysTipData?>()
    val sysTipData: LiveData<SysTipData?> = _sysTipData

    val _userData = MutableLiveData<User?>()
    val userData: LiveData<User?> = _userData

    private val _items = MutableLiveData<List<MainItemData>>()
    val items: LiveData<List<MainItemData>> = _items

    private val _moreItems = MutableLiveData<List<MainItemData>?>()
    val moreItems: LiveData<List<MainItemData>?> = _moreItems

    private val _notifyMessage = MutableLiveData<NotifyMessage?>()
    val notifyMessage: LiveData<NotifyMessage?> = _notifyMessage

    private val _notifyUnreadLiveData = MutableLiveData<NotifyMsgUnread?>()
    val notifyUnreadLiveData: LiveData<NotifyMsgUnread?> = _notifyUnreadLiveData

    private val _todoUnreadCount = MutableLiveData<Int?>()
    val todoUnreadCount: LiveData<Int?> = _todoUnreadCount

    private val _events = MutableLiveData<List<DynamicEvent>>()
    val events: LiveData<List<DynamicEvent>> = _events

    /** Everything again from the first page: header, feed, notices, counts and events. */
    fun refresh() {
        if (isRefreshing) return
        isRefreshing = true
        loadMoreJob?.cancel()
        pageIndex = 1
        viewModelScope.launch {
            update()
            withContext(Dispatchers.IO) { fetchMainItems() }?.let { _items.value = it }
            isRefreshing = false
            loadSysTipData()
            loadLatestOneSysNotify()
            loadNotifyUnread()
            _todoUnreadCount.value = withContext(Dispatchers.IO) { fetchTodoUnreadCount() }
            _events.value = withContext(Dispatchers.IO) {
                ArrayList<DynamicEvent>().also { appendDynamicEvents(it) }
            }
        }
    }

    /** Same as refresh; the feed shows the first page again. */
    fun reload() {
        isRefreshing = false
        refresh()
    }

    /** The header's top data only. */
    fun update() {
        viewModelScope.launch {
            _homeTopData.value = withContext(Dispatchers.IO) { fetchTopData() }
        }
    }

    /** The next page of the feed, posted to moreItems (null when none came). */
    fun loadMore() {
        if (loadMoreJob?.isActive == true) return
        loadMoreJob = viewModelScope.launch {
            // Advanced before the request and rolled back when no page came, so the next call
            // retries the same page.
            pageIndex += 1
            val items = withContext(Dispatchers.IO) { fetchMoreItems() }
            if (items == null) {
                pageIndex -= 1
            }
            _moreItems.value = items
        }
    }

    fun refreshMissYou() = update()

    fun refreshUserInfoStatus() {
        viewModelScope.launch { loadUserInfo() }
    }

    fun closeCpStateNotification() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                RetrofitErrorHelper.executeBody(apiService.closeSysTips(getCurrentUserId()))
            }
            _sysTipData.value = null
        }
    }

    fun updateNotifyMessage(msg: NotifyMessage, type: Int) {
        viewModelScope.launch { markNotifyMsgRead(type, msg) }
    }

    suspend fun loadLatestOneSysNotify() {
        _notifyMessage.value = withContext(Dispatchers.IO) { fetchLatestOneSysNotify() }
    }

    private suspend fun loadNotifyUnread() {
        _notifyUnreadLiveData.value = withContext(Dispatchers.IO) {
            RetrofitErrorHelper.executeBody(notifyMsgApiService.fetchUnread(getCurrentUserId()))?.data
        }
    }

    /**
     * A local notice (mtype 101, negative ids) when the server has a newer version, unless it was
     * read in this run.
     */
    fun getCheckVerUpdateNotifyMessage(): NotifyMessage? {
        if (skipUpdateCheck) return null
        return try {
            val app = GreasyApp.instance
            val result = eventService.checkVerUpdate(getVersionCode(app), getChannelName(app) ?: "").blockingFirst()
            val data = result.data ?: return null
            if (result.code != 100) return null
            NotifyMessage(-1L, "", "", data.verName, data.verDesc, 0, 0, 0, 0L, 101, 0L, -1L, null, "", data.url)
        } catch (t: Throwable) {
            null
        }
    }

    /**
     * Deletes the chosen events; onResult gets the message of a full success, onWarning the one of
     * a failure.
     */
    fun delEvent(events: ArrayList<DynamicEvent>, onResult: (String) -> Unit, onWarning: (String) -> Unit) {
        viewModelScope.launch {
            val dels = events.map { DynamicEventDel(getCurrentUserId(), it.eventId) }
            val result = withContext(Dispatchers.IO) {
                RetrofitErrorHelper.executeBody(apiService.deleteCategories(dels))
            }
            if (result?.code == 100) {
                onResult(result.msg)
                _events.value = withContext(Dispatchers.IO) {
                    ArrayList<DynamicEvent>().also { appendDynamicEvents(it) }
                }
            } else {
                onWarning(result?.msg ?: "删除失败")
            }
        }
    }
}

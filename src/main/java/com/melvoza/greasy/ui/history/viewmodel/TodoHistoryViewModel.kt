package com.melvoza.greasy.ui.history.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.persistence.entity.Todo
import com.melvoza.greasy.util.RetrofitErrorHelper
import api.TodoApi
import app.net.crypto.ServiceFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TodoHistoryViewModel : ViewModel() {
    var year = 0
    var month = 0
    private var cpHistoryId = 0L
    val apiService = ServiceFactory.create(TodoApi::class.java)
    /**
     * 1-based page counter shared by all three loaders, so each first-page load resets it.
     */
    private var page = 1
    private val pageSize = 10
    private var loadMoreJob: Job? = null
    val todoListData = MutableLiveData<List<Todo>>()
    val moreTodoListData = MutableLiveData<List<Todo>>()

    fun loadWithYearMonth(year: Int, month: Int) {
        this.year = year
        this.month = month
        // Cancelling stops a pending load-more for the old filter from posting into
        // moreTodoListData after the reset.
        loadMoreJob?.cancel()
        page = 1
        viewModelScope.launch {
            val data = withContext(Dispatchers.IO) {
                val call = apiService.listHistoryTodo(
                    getCurrentUserId(), year, month,
                    cpHistoryId, page, pageSize
                )
                val result = RetrofitErrorHelper.executeBody(call)
                result?.data
            }
            // Null when the call fails or has no data; unlike loadMore, the result code is not
            // checked here.
            todoListData.value = data
        }
    }

    fun onRefresh(cpHistoryId: Long) {
        this.cpHistoryId = cpHistoryId
        // Both are cleared to 0, so this call and later loadMore calls send 0 for year and month.
        year = 0
        month = 0
        loadMoreJob?.cancel()
        page = 1
        viewModelScope.launch {
            val data = withContext(Dispatchers.IO) {
                val call = apiService.listHistoryTodo(
                    getCurrentUserId(), year, month,
                    cpHistoryId, page, pageSize
                )
                val result = RetrofitErrorHelper.executeBody(call)
                result?.data
            }
            todoListData.value = data
        }
    }

    fun loadMore() {
        // A call made while a load-more is active is dropped, not queued.
        if (loadMoreJob?.isActive == true) return
        loadMoreJob = viewModelScope.launch {
            page = page.plus(1)
            val data = withContext(Dispatchers.IO) {
                val call = apiService.listHistoryTodo(
                    getCurrentUserId(), year, month,
                    cpHistoryId, page, pageSize
                )
                val result = RetrofitErrorHelper.executeBody(call)
                // Only code 100 with non-null data counts as success; anything else becomes null.
                if (result != null && result.code == 100 && result.data != null) {
                    result.data
                } else {
                    null
                }
            }
            if (data == null) {
                // Step back so the same page is requested again next time
                page = page.minus(1)
            }
            // Null is posted too, so observers see the failure; e.g. a failed page 3 reverts page
            // to 2.
            moreTodoListData.value = data
        }
    }
}

/*
 * Loads paged MemorialBean records through DynamicApi and publishes them in three LiveData
 * streams. onRefresh stores the query mode and history id, resets to page 1, and splits that page
 * into a lead item (memorial) and the rest (memorialList). loadMore reuses the stored mode to
 * fetch the following page into moreMemorials. Requests run on Dispatchers.IO, while the LiveData
 * values are set back in viewModelScope. Until onRefresh has run, loadMore uses the defaults: the
 * plain list with id 0.
 */
package com.melvoza.greasy.ui.memorial.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.DynamicApi
import app.net.crypto.ServiceFactory
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.persistence.entity.MemorialBean
import com.melvoza.greasy.util.RetrofitErrorHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MemorialViewModel : ViewModel() {

    /**
     * Written only by onRefresh and read by loadMore, so every page of one session uses the same
     * query.
     */
    private var cpHistoryId : Long = 0L
    /**
     * Chooses fetchImportantHistory when true and fetchImportantList when false.
     */
    private var isCpHistoryData : Boolean = false

    private val api: DynamicApi = ServiceFactory.create(DynamicApi::class.java)

    /**
     * One-based page number, reset to 1 by each refresh.
     */
    private var pageIndex = 1

    private val pageSize = 20

    private val mutableMemorial = MutableLiveData<MemorialBean>()
    val memorial: LiveData<MemorialBean> = mutableMemorial

    private val mutableMemorialList = MutableLiveData<List<MemorialBean>>()
    val memorialList: LiveData<List<MemorialBean>> = mutableMemorialList

    private val mutableMoreMemorials = MutableLiveData<List<MemorialBean>>()
    val moreMemorials: LiveData<List<MemorialBean>> = mutableMoreMemorials

    fun onRefresh(cpHistoryId: Long, isCpHistoryData: Boolean) {
        this.cpHistoryId = cpHistoryId
        this.isCpHistoryData = isCpHistoryData

        pageIndex = 1
        viewModelScope.launch {
            val list = withContext(Dispatchers.IO) {
                if (isCpHistoryData) {
                    RetrofitErrorHelper.executeBody(api.fetchImportantHistory(getCurrentUserId(), cpHistoryId, pageIndex, pageSize))
                } else {
                    RetrofitErrorHelper.executeBody(api.fetchImportantList(getCurrentUserId(), pageIndex, pageSize))
                }?.takeIf { it.code == 100 || it.data != null }?.data
            }

            // The first entry is shown on its own, the rest as the list
            mutableMemorial.value = list?.firstOrNull()
            // Example: a page of 3 items sends item 1 to memorial and items 2–3 here. A page of 1
            // gives an empty list. An empty or missing page gives null.
            mutableMemorialList.value = list?.takeIf { it.isNotEmpty() }?.subList(1, list.size)
        }
    }

    fun loadMore() {
        viewModelScope.launch {
            // Advanced before the request so that the call asks for the page after the last one
            // loaded.
            pageIndex++
            val list = withContext(Dispatchers.IO) {
                if (isCpHistoryData) {
                    RetrofitErrorHelper.executeBody(api.fetchImportantHistory(getCurrentUserId(), cpHistoryId, pageIndex, pageSize))
                } else {
                    RetrofitErrorHelper.executeBody(api.fetchImportantList(getCurrentUserId(), pageIndex, pageSize))
                }?.takeIf { it.code == 100 && it.data != null }?.data.also {
                    // Step back to the previous page when loading failed
                    if (it == null) {
                        pageIndex--
                    }
                }
            }

            // Holds only the newly loaded page, not the accumulated list. It is null when the page
            // could not be loaded.
            mutableMoreMemorials.value = list
        }
    }
}

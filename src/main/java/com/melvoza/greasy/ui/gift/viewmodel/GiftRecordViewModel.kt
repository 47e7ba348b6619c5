/*
 * Loads the current user's gift totals and paged gift records from GiftApi and publishes them
 * through LiveData. onRefresh resets paging to the first page and fills giftTotals and
 * giftRecords, while loadMore fetches the following pages into moreGiftRecords. Both flatten each
 * record into a section header followed by its items. receiveType and pageNumber are shared state,
 * so onRefresh has to run before loadMore.
 */
package com.melvoza.greasy.ui.gift.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.GiftApi
import app.net.crypto.ServiceFactory
import com.melvoza.greasy.http.api.model.GiftRecord
import com.melvoza.greasy.http.api.model.GiftTotal
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.util.RetrofitErrorHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GiftRecordViewModel : ViewModel() {
    val apiService = ServiceFactory.create(GiftApi::class.java)
    private var pageNumber = 1
    private val pageSize: Int = 20
    private var loadMoreJob: Job? = null
    /**
     * Remembered from the last onRefresh so that loadMore requests pages of the same type.
     */
    var receiveType = 1
    private val giftTotalsData = MutableLiveData<List<GiftTotal>?>()
    val giftTotals: LiveData<List<GiftTotal>?> = giftTotalsData
    private val giftRecordsData = MutableLiveData<List<GiftRecord>?>()
    val giftRecords: LiveData<List<GiftRecord>?> = giftRecordsData
    private val moreGiftRecordsData = MutableLiveData<List<GiftRecord>?>()
    val moreGiftRecords: LiveData<List<GiftRecord>?> = moreGiftRecordsData

    fun onRefresh(receive: Int) {
        this.receiveType = receive
        // Cancelling a running page load keeps it from publishing a later page after the list has
        // been reset to page 1.
        loadMoreJob?.cancel()
        pageNumber = 1
        viewModelScope.launch {
            giftTotalsData.value = withContext(Dispatchers.IO) {
                val call = apiService.fetchGiftTotals(getCurrentUserId(), receive)
                val giftTotalData = RetrofitErrorHelper.executeBody(call)
                val giftTotals: List<GiftTotal>
                // A missing response or missing data publishes null rather than an empty list.
                if (giftTotalData == null || giftTotalData.data == null) {
                    return@withContext null
                } else {
                    giftTotals = giftTotalData.data
                }

                return@withContext giftTotals
            }
            // Runs only after the totals request returns, because both calls run one after the
            // other in the same coroutine.
            giftRecordsData.value = withContext(Dispatchers.IO) {
                val call = apiService.fetchMyGifts(getCurrentUserId(), receive, pageNumber, pageSize)
                val giftRecordData = RetrofitErrorHelper.executeBody(call)
                val giftRecords: List<GiftRecord>? = giftRecordData?.data
                val giftRecordList: MutableList<GiftRecord> = ArrayList()
                // Flattens the page: each record is flagged as a section header and followed by
                // its items, so two records with three items each give eight entries.
                giftRecords?.forEach {
                    it.isSection = true
                    giftRecordList.add(it)
                    giftRecordList.addAll(it.items)
                }
                return@withContext giftRecordList
            }
        }
    }

    fun loadMore() {
        // Ignores calls while a load is still running, so the same page cannot be requested twice
        // at once.
        if (loadMoreJob?.isActive == true) return
        loadMoreJob = viewModelScope.launch {
            pageNumber++
            var failed = false
            moreGiftRecordsData.value = withContext(Dispatchers.IO) {
                val call = apiService.fetchMyGifts(
                    getCurrentUserId(), receiveType, pageNumber, pageSize
                )
                val giftRecordData = RetrofitErrorHelper.executeBody(call)
                // Only code 100 with non-null data counts as success. The list is still published
                // on failure, and it is empty when no response came.
                if (giftRecordData == null || giftRecordData.code != 100 || giftRecordData.data == null) {
                    failed = true
                }
                val giftRecordList: MutableList<GiftRecord> = ArrayList()
                val lastGiftRecord =
                    giftRecordsData.value?.lastOrNull()
                // A record only starts a new section when its title differs from the last loaded one
                giftRecordData?.data?.forEach {
                    // Every incoming record is compared with the last entry of giftRecords, not
                    // with the previous incoming record. For example, a last title "A" and
                    // incoming titles "A" and "B" give A's items with no header, then a header for
                    // B followed by its items. When no first page is loaded, no headers are added.
                    if (lastGiftRecord != null && lastGiftRecord.sectionTitle != it.sectionTitle) {
                        it.isSection = true
                        giftRecordList.add(it)
                    }
                    giftRecordList.addAll(it.items)
                }
                return@withContext giftRecordList
            }
            if (failed) {
                // Rolling the page number back makes the next loadMore request the same page
                // again.
                pageNumber--
            }
        }

    }
}

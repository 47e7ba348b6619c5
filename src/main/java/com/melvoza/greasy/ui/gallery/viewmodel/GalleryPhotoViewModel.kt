/*
 * Loads the current user's gallery media and publishes it through LiveData. onRefresh resets
 * paging and, outside history mode, puts local database rows ahead of the first server page;
 * loadMore fetches later pages; delMedia asks the server to delete the chosen items and drops the
 * confirmed ones from the list. onRefresh sets page, cpHistoryId and isCpHistory, and loadMore
 * reuses them, so onRefresh must run first. Database and network work runs on Dispatchers.IO,
 * while LiveData is set back on the viewModelScope dispatcher.
 */
package com.melvoza.greasy.ui.gallery.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.GalleryApi
import app.net.crypto.ServiceFactory
import com.melvoza.greasy.http.api.model.GalleryMediaDel
import com.melvoza.greasy.persistence.database.getCurrentUser
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.persistence.database.getDatabase
import com.melvoza.greasy.persistence.entity.GalleryMedia
import com.melvoza.greasy.util.RetrofitErrorHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GalleryPhotoViewModel : ViewModel() {
    var mediaCount = 0
    /**
     * Number of local rows read by the last onRefresh, added to the server total outside history
     * mode.
     */
    var dbMediaCount =  0
    private var cpHistoryId = 0L
    private var isCpHistory = false
    /**
     * Page numbers start at 1; loadMore increments the page before requesting and rolls it back
     * when the page is empty.
     */
    var page = 1
    val pageLimit = 100

    private val apiService = ServiceFactory.create(GalleryApi::class.java)

    val mutableTotal = MutableLiveData<Int>()
    val total: LiveData<Int> = mutableTotal

    private val _totalCount = MutableLiveData<Int>()
    val totalCount: LiveData<Int> = _totalCount

    private val _medias = MutableLiveData<MutableList<GalleryMedia>>()
    val medias: LiveData<MutableList<GalleryMedia>> = _medias

    /**
     * Holds only the batch from the latest loadMore, or null when that request failed.
     */
    private val _pictures = MutableLiveData<MutableList<GalleryMedia>>()
    val pictures: LiveData<MutableList<GalleryMedia>> = _pictures

    companion object {
        val pageSizes = arrayOf(3, 5, 9)
    }

    fun onRefresh(cpHistoryId: Long, isCpHistoryData: Boolean) {
        this.cpHistoryId = cpHistoryId
        this.isCpHistory = isCpHistoryData
        this.page = 1
        viewModelScope.launch {
            val mediaList = withContext(Dispatchers.IO) {
                getDatabase().galleryMediaDao.getUserMedia().toMutableList()
            }
            dbMediaCount = mediaList.size
            val pictures = withContext(Dispatchers.IO) {
                RetrofitErrorHelper.executeBody(
                    if (isCpHistory) {
                        // Qualified to read the field, which was just assigned from the parameter
                        // of the same name.
                        apiService.fetchAllPicturesHistory(getCurrentUserId(), this@GalleryPhotoViewModel.cpHistoryId, page, pageLimit)
                    } else {
                        apiService.fetchAllPictures(getCurrentUserId(), page, pageLimit)
                    }
                )?.data
            }
            // History mode shows only server pictures. Otherwise local rows come first and the
            // totals add up, so 12 local rows and a server total of 200 give 212.
            if (isCpHistoryData) {
                _totalCount.value = pictures?.total ?: 0
                _medias.value = pictures?.pictures
            } else {
                _totalCount.value = (pictures?.total ?: 0) + dbMediaCount
                pictures?.pictures?.let { mediaList.addAll(it) }
                _medias.value = mediaList
            }
        }
    }

    fun loadMore() {
        page++
        viewModelScope.launch {
            val pictures = withContext(Dispatchers.IO) {
                RetrofitErrorHelper.executeBody(
                    if (isCpHistory) {
                        apiService.fetchAllPicturesHistory(getCurrentUserId(), cpHistoryId, page, pageLimit)
                    } else {
                        apiService.fetchAllPictures(getCurrentUserId(), page, pageLimit)
                    }
                )?.data
            }
            // A failed or empty response undoes the increment, so the next call retries the same
            // page: a failure on page 3 leaves page at 2.
            if (pictures?.pictures.isNullOrEmpty()) {
                page--
            } else if (_medias.value?.isNotEmpty() == true) {
                _medias.value?.addAll(pictures!!.pictures)
            }
            _pictures.value = pictures?.pictures
        }
    }

    fun delMedia(
        chooseData: ArrayList<GalleryMedia>,
        onSuccess: (String) -> Unit,
        onDelError: (String) -> Unit
    ) {
        viewModelScope.launch {
            //准备发网络请求
            val userId = getCurrentUser()?.userId?.toLong() ?: 0L
            val delMedias = ArrayList<GalleryMediaDel>()
            chooseData.forEach {
                delMedias.add(
                    GalleryMediaDel(
                        userId,
                        it.serverId,
                        it.name
                    )
                )
            }
            val result = withContext(Dispatchers.IO) {
                RetrofitErrorHelper.executeBody(apiService.dropMedia(delMedias))
            }
            // A null result means the request or body extraction failed.
            if (result == null) {
                onDelError("抱歉删除勾选的照片时出现了异常错误")
                return@launch
            }

            // Code 100 is treated as success; a copy of the list is edited so the LiveData can be
            // replaced afterwards.
            if (result.code == 100) {
                var mediaList = _medias.value?.toMutableList()
                val delErrorList = ArrayList< GalleryMediaDel>()
                result.data.forEach {delMedia ->
                    if (delMedia.success) {
                        //找出相应的照片进行删除
                        val index = mediaList?.indexOfFirst { media ->
                            media.serverId == delMedia.mediaServerId
                        } ?: -1
                        // Only the first item with a matching serverId is removed; unknown ids are
                        // ignored.
                        if (index >= 0) {
                            mediaList?.removeAt(index)
                        }
                    } else {
                        delErrorList.add(delMedia)
                    }
                }
                //刷新相册
                val msgTip = StringBuilder()
                // Only the first failure's message is reported, and onSuccess still runs; the
                // message is empty when every item succeeded.
                if (delErrorList.isNotEmpty()) {
                    msgTip.apply {
                        append(delErrorList.first().errorMsg)
                        append('\n')
                    }
                }
                // Assigning a new list notifies observers; if medias was null, it stays null.
                _medias.value = mediaList
                onSuccess(msgTip.toString())
            } else {
                onDelError(result.msg)
            }
        }
    }
}

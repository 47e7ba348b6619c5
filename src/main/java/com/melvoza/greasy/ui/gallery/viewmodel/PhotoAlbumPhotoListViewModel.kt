/*
 * Backs an album's photo list screen: onRefresh shows the album's details and a first page of
 * media, loadMore fetches further pages, and delMedia removes selected media on the server and
 * from the shown list. All of them read the shared albumId, page, useExtendedQuery and
 * lastMediaId, so callers set those before loading. Requests run on Dispatchers.IO, while LiveData
 * values are set back on the coroutine's own dispatcher. The media LiveData holds the full shown
 * list, and netMedia carries only the most recent batch returned by loadMore.
 */
package com.melvoza.greasy.ui.gallery.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.GalleryApi
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.http.api.model.GalleryMediaDel
import com.melvoza.greasy.persistence.database.getCurrentUser
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.persistence.database.getDatabase
import com.melvoza.greasy.persistence.entity.GalleryMedia
import com.melvoza.greasy.persistence.entity.GalleryPhotoAlbum
import com.melvoza.greasy.util.RetrofitErrorHelper
import com.netease.nim.uikit.common.util.sys.NetworkUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.net.crypto.ServiceFactory

class PhotoAlbumPhotoListViewModel : ViewModel() {
    companion object {
        val pageSizes = arrayOf<Int>(3, 5, 9)
    }

    /**
     * 相册ID
     */
    var albumId = 0L

    /**
     * 默认相册对象
     */
    var defaultAlbum: GalleryPhotoAlbum? = null

    var totalCount = 0

    /**
     * Sent only by the history request, which runs when useExtendedQuery is true.
     */
    var lastMediaId = 0L

    /**
     * When true, both paging and refresh use fetchMediaListHistory, and onRefresh skips the
     * database list entirely.
     */
    var useExtendedQuery = false

    /**
     * 当前分页
     */
    var page = 1

    /**
     * 每页数量
     */
    val pageSize = 100

    private val apiService = ServiceFactory.create(GalleryApi::class.java)

    // 当前状态
    private val mStatusEvent = MutableLiveData<Int>()
    val status = mStatusEvent

    // 要显示的相册
    private val mAlbumEvent = MutableLiveData<GalleryPhotoAlbum?>()
    val album = mAlbumEvent

    // 要显示的照片
    private val mMediaEvent = MutableLiveData<MutableList<GalleryMedia>?>()
    val media = mMediaEvent

    // 新取回的媒体列表
    private val mNewMediaEvent = MutableLiveData<List<GalleryMedia>?>()
    val netMedia = mNewMediaEvent

    /**
     * 加载更多
     */
    fun loadMore() {
        // 递增分页数
        page += 1
        // page is raised before launching, so getNetMedias requests the new page. An empty or null
        // result lowers it again, so the next call asks for the same page.
        viewModelScope.launch {
            var netMedia = withContext(Dispatchers.IO) {
                getNetMedias()
            }
            // 未取到数据时回退分页数
            if (netMedia.isNullOrEmpty()) {
                page -= 1
            } else {
                // This adds to the list already held by media without setting a new value, so
                // media observers are not notified. If that list is null or empty, the batch
                // reaches observers only through netMedia.
                if (mMediaEvent.value?.isNotEmpty() == true) {
                    mMediaEvent.value?.addAll(netMedia)
                }
            }
            // Posted even when null or empty, so an observer always gets an answer to each
            // loadMore call.
            mNewMediaEvent.value = netMedia
        }
    }

    fun onRefresh() {
        // 重置分页数
        page = 1
        viewModelScope.launch {
            // 加载相册详情
            val album = withContext(Dispatchers.IO) {
                getPhotoAlbum()
            }
            // getPhotoAlbum returns null when offline, when albumId is not positive or when the
            // code is not 100, and then defaultAlbum is shown.
            mAlbumEvent.value = album ?: defaultAlbum

            // 读取数据库中的媒体列表
            // 加载网络中的媒体列表中
            val dbMedia = withContext(Dispatchers.IO) {
                getDbMedias()
            }
            val netMedia = withContext(Dispatchers.IO) {
                getNetMedias()
            }

            if (useExtendedQuery) {
                mMediaEvent.value = netMedia as MutableList<GalleryMedia>?
            } else {
                if (netMedia != null) {
                    // Database items come before network items, so 2 stored and 3 fetched give a
                    // list of 5 with the stored ones first.
                    dbMedia.addAll(netMedia)
                }
                mMediaEvent.value = dbMedia
            }
        }
    }

    fun delMedia(
        chooseData: ArrayList<GalleryMedia>,
        onSuccess: (msg: String) -> Unit,
        onDelError: (msg: String) -> Unit
    ) {
        viewModelScope.launch {
            // Falls back to 0 when there is no current user.
            var id = getCurrentUser()?.userId?.toLong() ?: 0L
            val delList = ArrayList<GalleryMediaDel>()
            for (gallery in chooseData) {
                val fileName = gallery.name
                delList.add(GalleryMediaDel(id, gallery.serverId, fileName))
            }
            val baseResult = withContext(Dispatchers.IO) {
                RetrofitErrorHelper.executeBody(apiService.dropMedia(delList))
            }
            // A null result means the request itself produced no body, as distinct from a
            // server-side error code.
            if (baseResult == null) {
                onDelError("抱歉删除勾选的照片时出现了异常错误")
                return@launch
            }
            // 100 is the success code here. Each returned entry is matched to a shown item by
            // mediaServerId.
            if (baseResult.code == 100) {
                val temp = mMediaEvent.value?.toMutableList()
                val errors = ArrayList<GalleryMediaDel>()
                for (aDel in baseResult.data) {
                    if (aDel.success) {
                        var delPos = -1
                        // Works on a copy of the shown list and removes only the first item with a
                        // matching serverId.
                        delPos = temp?.indexOfFirst { findOne ->
                            findOne.serverId == aDel.mediaServerId
                        } ?: -1
                        if (delPos >= 0) {
                            // 从列表中移除已删除的媒体
                            temp?.removeAt(delPos)
                        }
                    } else {
                        errors.add(aDel)
                    }
                }
                // Holds only the first failure's errorMsg plus a line break, and stays empty when
                // every deletion succeeded.
                val msg = buildString {
                    if (errors.isNotEmpty()) {
                        this.appendLine(errors.first().errorMsg)
                    }
                }
                // A new list is assigned here, unlike loadMore, so media observers are notified of
                // the removals.
                mMediaEvent.value = temp!!
                onSuccess.invoke(msg)
            } else {
                onDelError.invoke(baseResult.msg)
            }
        }

    }

    /**
     * 从网络加载媒体列表
     */
    private fun getNetMedias(): List<GalleryMedia>? {
        // Both requests use the shared page and a pageSize of 100.
        val call = if (useExtendedQuery) {
            // 加载扩展列表
            apiService.fetchMediaListHistory(getCurrentUserId(), albumId, lastMediaId, page, pageSize)
        } else {
            apiService.fetchMediaList(getCurrentUserId(), albumId, page, pageSize)
        }
        // Returns null when executeBody yields nothing, otherwise the response's data list.
        return RetrofitErrorHelper.executeBody(call)?.data
    }

    /**
     * 从网络加载相册详情
     */
    private fun getPhotoAlbum(): GalleryPhotoAlbum? {
        var album: GalleryPhotoAlbum?
        if (NetworkUtil.isNetAvailable(GreasyApp.instance)) {
            if (albumId > 0) {
                val call = apiService.fetchAlbumDetail(
                    getCurrentUserId(),
                    albumId
                )
                val baseResult = RetrofitErrorHelper.executeBody(call)
                if (baseResult?.code == 100) {
                    album = baseResult.data
                    return album
                }
            }
        }
        // 返回空表示读取失败，使用默认的相册对象
        return null
    }

    /**
     * 从数据库加载媒体列表
     */
    private fun getDbMedias(): MutableList<GalleryMedia> {
        // The stored album row's photoId is used as the key for media lookup, and 0 is used when
        // no row exists.
        val curAlbum = getDatabase().galleryMediaDao.getAlbum(albumId)
        val realAlbumId = curAlbum?.photoId ?: 0L
        return getDatabase().galleryMediaDao.getMediaByAlbum(realAlbumId).toMutableList()
    }


}

/*
 * Backs the gallery home screen by loading a header payload and a paged list of media groups, and
 * by deleting selected media. onRefresh resets paging and records whether a history id is in use;
 * that mode decides which endpoints cacheNetGroup and getHomeData call, so loadMore relies on an
 * earlier onRefresh. In normal mode the stored groups come first and the first network page is
 * appended; in history mode only the network page is shown. Network and database work runs on the
 * IO dispatcher, and results are posted to LiveData back in viewModelScope.
 */
package com.melvoza.greasy.ui.gallery.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.GalleryApi
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.http.api.model.GalleryMediaDel
import com.melvoza.greasy.http.api.model.GetGalleryHomeData
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.persistence.database.getDatabase
import com.melvoza.greasy.persistence.entity.GalleryGroup
import com.melvoza.greasy.persistence.entity.GalleryMedia
import com.melvoza.greasy.util.RetrofitErrorHelper
import com.netease.nim.uikit.common.util.sys.NetworkUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.net.crypto.ServiceFactory

class GalleryHomeViewModel : ViewModel() {

    /**
     * Header payload for the screen, reloaded on refresh and after each delete.
     */
    private val mutableHomeData = MutableLiveData<GetGalleryHomeData?>()
    val homeData: LiveData<GetGalleryHomeData?> = mutableHomeData
    /**
     * Set only by onRefresh and read by cacheNetGroup and getHomeData to pick the history
     * endpoints.
     */
    private var cpHistoryId : Long = 0
    private var isCpHistory = false

    private val mutableGroups = MutableLiveData<MutableList<GalleryGroup>>()
    val groups : LiveData<MutableList<GalleryGroup>> = mutableGroups

    /**
     * Holds just the latest page from loadMore, or null or empty when that page brought nothing.
     */
    private val mutableMoreGroups = MutableLiveData<List<GalleryGroup>?>()
    val moreGroups : LiveData<List<GalleryGroup>?> = mutableMoreGroups
    private val pageSize = 20
    /**
     * One-based page number sent with pageSize; reset to 1 on refresh and rolled back when a later
     * page is empty.
     */
    private var page = 1

    private val apiService =
        ServiceFactory.create(GalleryApi::class.java)

    fun onRefresh(mCPHistoryId: Long,isCpHistoryData : Boolean) {
        cpHistoryId = mCPHistoryId
        isCpHistory = isCpHistoryData
        page = 1
        viewModelScope.launch {
            // The three loads run one after another, so the header is posted before the group
            // list.
            val dbData = withContext(Dispatchers.IO) {
                getDbGroupData()
            }
            mutableHomeData.value= withContext(Dispatchers.IO){
                getHomeData()
            }

            // When offline netData stays null, so history mode posts null and normal mode shows
            // only the stored groups.
            val netData = if (NetworkUtil.isNetAvailable(GreasyApp.getInstance())) {
                withContext(Dispatchers.IO) {
                    cacheNetGroup()
                }
            }else null

            if(isCpHistoryData){
                mutableGroups.value = netData
            }else{
                // The network page goes after the stored groups, e.g. 5 stored plus 20 fetched
                // gives 25.
                if(netData != null){
                    dbData.addAll(netData)
                }
                mutableGroups.value = dbData
            }
        }
    }

    fun loadMore() {
        // Incremented before the request because cacheNetGroup reads the page field.
        page++
        viewModelScope.launch {
            var netData = if (NetworkUtil.isNetAvailable(GreasyApp.getInstance())) {
                withContext(Dispatchers.IO) {
                    cacheNetGroup()
                }
            }else null
            // An empty or failed page undoes the increment, so the next call asks for the same
            // page again.
            if(netData.isNullOrEmpty()){
                page--
            }else if (mutableGroups.value?.isNotEmpty() == true){
                mutableGroups.value?.addAll(netData)
            }
            mutableMoreGroups.value = netData
        }
    }

    private suspend fun cacheNetGroup(): MutableList<GalleryGroup>? {
        val currentUserId = getCurrentUserId()
        val result: BaseResult<MutableList<GalleryGroup>>? =
            RetrofitErrorHelper.executeBody(if(isCpHistory){
                apiService.fetchRecallListHistory(currentUserId, cpHistoryId, page, pageSize)
            }else{
                apiService.fetchRecallList(currentUserId, page, pageSize)
            })
        // Returns the data when the code is 100 or the data is non-null, otherwise null.
        return if ((result?.code == 100) || result?.data != null) result.data else null
    }

    private fun getDbGroupData(): MutableList<GalleryGroup> {
        return getDatabase().galleryMediaDao.getAllMedia().toMutableList()
    }

    private fun getHomeData(): GetGalleryHomeData?{
        // Any exception from the request becomes null, so normal mode falls back to the guide
        // images below.
        val result:BaseResult<GetGalleryHomeData>? =try {
            RetrofitErrorHelper.executeBody( if(isCpHistory){
                apiService.fetchGalleryHome(getCurrentUserId(),cpHistoryId)
            }else{
                apiService.fetchGalleryIndex(getCurrentUserId())
            })
        }catch (e:Exception){
            null
        }
        var temp = result?.let { if (it.code == 100) result.data else null }
        // In history mode a failed or empty response stays null.
        if(!isCpHistory){
            // Without recall data, show the built-in guide images instead
            if(temp?.recall.isNullOrEmpty()){
                // The replacement is built only from a single group of three bundled asset images,
                // so any other data in the response is not kept.
                temp = GetGalleryHomeData(recall = arrayListOf(GalleryGroup().apply {
                    medias = arrayListOf(
                        GalleryMedia(path = "file:///android_asset/gallery_guid_image/1.1图库介绍.png"),
                        GalleryMedia(path = "file:///android_asset/gallery_guid_image/1.2图库介绍.png"),
                        GalleryMedia(path = "file:///android_asset/gallery_guid_image/1.3图库介绍.png"),
                    )
                }))
            }
        }
        return temp
    }

    fun delMedia(chooseData: ArrayList<GalleryMedia>,onSuccess:(msg:String) -> Unit,onDelError: (msg:String) -> Unit){
        viewModelScope.launch {
            val currentUserId = getCurrentUserId()
            // One request entry per chosen media, carrying the user id, server id and name.
            val requestParamas = ArrayList<GalleryMediaDel>().apply {
                chooseData.forEach {
                    add(GalleryMediaDel(currentUserId, it.serverId, it.name))
                }
            }
            val result = withContext(Dispatchers.IO){
                RetrofitErrorHelper.executeBody(
                    apiService.dropMedia(requestParamas)
                )
            }
            // A null result means the request itself failed; a code other than 100 passes the
            // server's message on.
            if(result == null){
                onDelError("抱歉删除勾选的照片时出现了异常错误")
                return@launch
            }else if(result.code != 100){
                onDelError(result.msg)
                return@launch
            }

            var errorMsg = ""
            // Only the list is copied, so the groups inside are shared and their medias change in
            // the list already held by groups before the new value is posted.
            val allGroups = mutableGroups.value?.toMutableList()
            with(ArrayList<GalleryMediaDel>()) {
                result.data.forEach {
                    if (it.success) {
                        // Each successful deletion is also removed from chooseData, so the
                        // caller's list ends with the media that were not deleted.
                        val deleteIndex = chooseData.indexOfFirst { media ->
                            media.serverId == it.mediaServerId
                        }
                        chooseData.removeAt(deleteIndex)
                        val removeList = ArrayList<Int>()
                        allGroups?.forEachIndexed { index, group ->
                            val removeIndex = group.medias.indexOfFirst { media ->
                                media.serverId == it.mediaServerId
                            }
                            if(removeIndex>=0) group.medias.removeAt(removeIndex)
                            if(group.medias.isEmpty()) removeList.add(index)
                        }
                        // Removes from the highest index down so earlier removals do not shift
                        // later ones, e.g. indices 1 and 3 remove 3 then 1.
                        removeList.asReversed().forEach {
                            allGroups?.removeAt(it)
                        }
                    } else {
                        // Failed entries are collected, but only the first one's message is
                        // reported, followed by a newline.
                        add(it)
                    }
                }
                if (isNotEmpty()) {
                    errorMsg = "${first().errorMsg}\n"
                }
            }
            mutableGroups.value = allGroups!!
            // The header is reloaded so it reflects the deletions.
            mutableHomeData.value= withContext(Dispatchers.IO){
                getHomeData()
            }
            // Called even after partial failure; the message is empty when every deletion
            // succeeded.
            onSuccess(errorMsg)
        }
    }
}

/*
 * Loads the current user's photo albums into LiveData and deletes selected albums through a
 * gallery API. A refresh runs the request on the IO dispatcher and publishes its data to albums,
 * using the history endpoint when isCpHistoryData is true. A delete sends one entry per chosen
 * album. On code 100 it removes each reported success from a copy of the current list, republishes
 * that copy, and passes onSuccess the first failure's message. Both operations run in
 * viewModelScope, so they are cancelled when the ViewModel is cleared.
 */
package com.melvoza.greasy.ui.gallery.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvoza.greasy.http.api.model.PhotoAlbumDel
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.persistence.entity.GalleryPhotoAlbum
import com.melvoza.greasy.util.RetrofitErrorHelper
import api.GalleryApi
import app.net.crypto.ServiceFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// 相册 ViewModel
class GalleryPhotoAlbumViewModel : ViewModel() {

    // 相册列表 LiveData
    val albums = MutableLiveData<List<GalleryPhotoAlbum>>()

    /**
     * This is the same object as albums, so observers of either name see every update.
     */
    val photoAlbums: MutableLiveData<List<GalleryPhotoAlbum>> = albums

    val apiService = ServiceFactory.create(GalleryApi::class.java)

    fun onRefresh(cpHistoryId:Long,isCpHistoryData:Boolean) {
        viewModelScope.launch {
            // The block's value is assigned unconditionally, so a failed call with null data
            // replaces any earlier list with null.
            albums.value = withContext(Dispatchers.IO) {
                val userId = getCurrentUserId()
                var gpa:List<GalleryPhotoAlbum>?
                if(isCpHistoryData){
                    val result = RetrofitErrorHelper.executeBody(
                        apiService.fetchAlbumListHistory(userId,cpHistoryId,false)
                    )
                    gpa = result?.data
                }else{
                    val result = RetrofitErrorHelper.executeBody(
                        apiService.fetchAlbumList(userId, false)
                    )
                    gpa = result?.data
                }
                gpa
            }
        }
    }

    /**
    删除相册
     */
    fun delPhotoAlbum(chooseData:ArrayList<GalleryPhotoAlbum>,
                      onSuccess:(String)->Unit,
                      onDelError:(String)->Unit){
        viewModelScope.launch {
            val userId = getCurrentUserId()
            val reqData = ArrayList<PhotoAlbumDel>()
            for(item in chooseData){
                reqData.add(PhotoAlbumDel(userId,item.serverId))
            }
            val result = withContext(Dispatchers.IO) {
                RetrofitErrorHelper.executeBody(
                    apiService.deleteAlbums(reqData)
                )
            }
            // A null result means the request produced no body, and the caller gets a fixed error
            // text.
            if(result == null){
                onDelError("抱歉删除勾选的相册时出现了异常错误")
            }else{
                if(result.code == 100){
                    // This is a mutable copy, null when no list has been loaded yet; then nothing
                    // is republished, but onSuccess still runs.
                    val delList = albums.value?.toMutableList()
                    val errorData = ArrayList<PhotoAlbumDel>()
                    for(item in result.data){
                        if(item.success){//删除成功移出列表
                            // This matches by serverId. For example, with list [A(1), B(2)],
                            // success for 2 and failure for 1, the list becomes [A] and errorData
                            // holds 1.
                            val index = delList?.indexOfFirst { it.serverId == item.serverId } ?: -1
                            val album = if (index >= 0) delList?.get(index) else null
                            if( index >= 0){
                                delList?.removeAt(index)
                            }
                        }else{
                            errorData.add(item)
                        }
                    }
                    val errorMsg = StringBuilder()
                    // Only the first failure's message is reported, so the message is empty when
                    // every album was deleted.
                    if(errorData.isNotEmpty()){
                       errorMsg.append(errorData.first().errorMsg)
                       errorMsg.append('\n')
                    }
                    if (delList != null) {
                        albums.value = delList
                    }
                    onSuccess(errorMsg.toString())
                }else{
                    onDelError(result.msg)
                }
            }

        }
    }

}

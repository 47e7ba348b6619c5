/*
 * Loads one recall's gallery group for a viewer screen, pages forward to the following groups, and
 * publishes each result through group. loadData fetches either the recall detail or a history
 * entry chosen by cpHistoryId, depending on isCpHistoryData, after reading the current user id on
 * the IO dispatcher. loadNextData uses serverId as its cursor: loadData seeds it with the
 * requested id, and each successful next-page reply replaces it with the returned group's
 * serverId. Requests run on Rx's io scheduler and deliver on the main thread, so LiveData values
 * are set there, and a result is applied only when its code is 100.
 */
package com.melvoza.greasy.ui.gallery.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.GalleryApi
import app.net.crypto.ServiceFactory
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.database.getCurrentUser
import com.melvoza.greasy.persistence.entity.GalleryGroup
import com.melvoza.greasy.util.BaseRx2Subscriber
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GalleryViewerCommonViewModel:ViewModel() {

    // set while a next-page request is in flight
    private val loading = AtomicBoolean(false)

    /**
     * Created once per view model and shared by both load paths.
     */
    private val api = ServiceFactory.create(GalleryApi::class.java)

    private val hasMoreMutable = MutableLiveData<Boolean>(false)
    val hasMore: LiveData<Boolean> = hasMoreMutable

    val refreshingMutable = MutableLiveData<Boolean>(false)
    val refreshing: LiveData<Boolean> = refreshingMutable

    private val groupData = MutableLiveData<GalleryGroup>()
    val group: LiveData<GalleryGroup> = groupData

    // True while a page's content is zoomed or dragged: the activity hides its info layout.
    val groupMutable = MutableLiveData<Boolean>(false)

    /**
     * Stays 0 until loadData sets it, so a loadNextData call made before loadData sends 0.
     */
    var serverId = 0L
    fun loadData(recallId:Long,cpHistoryId:Long, isCpHistoryData:Boolean){
        this.serverId = recallId
        viewModelScope.launch {
            val curUserId = withContext(Dispatchers.IO) {
                getCurrentUser()?.userId?.toLong()
            }
            // With no current user, no request is made and group keeps its value.
            if(curUserId != null){
                val observable = if(isCpHistoryData) {
                    api.fetchRecallHistory(curUserId,recallId,cpHistoryId)
                }else{
                    api.fetchRecallDetail(curUserId,recallId)
                }
                observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object :BaseRx2Subscriber<BaseResult<GalleryGroup>?>(){
                            override fun onSuccess(t: BaseResult<GalleryGroup>?) {
                                if(t != null && t.code == 100){
                                    groupData.value = t.data
                                }
                            }
                        })
            }
        }

    }

    fun loadNextData(cpHistoryId:Long, isCpHistoryData:Boolean){
        // Allows only one next-page request at a time: a call made while the flag is set returns
        // without doing anything.
        if(loading.compareAndSet(false,true)){
            viewModelScope.launch {
                val curUserId = withContext(Dispatchers.IO) {
                    getCurrentUser()?.userId?.toLong()
                }
                if(curUserId != null){
                    val observable = if(isCpHistoryData) {
                        api.fetchRecallNextHistory(curUserId,serverId,cpHistoryId,true)
                    }else{
                        api.fetchRecallNext(curUserId,serverId,true)
                    }
                    observable.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object :BaseRx2Subscriber<BaseResult<GalleryGroup>?>(){
                                override fun onSuccess(t: BaseResult<GalleryGroup>?) {
                                    if(t != null && t.code == 100){
                                        groupData.value = t.data
                                        // Advancing the cursor makes the next call fetch the group
                                        // after this one; for example, loadData(5) followed by a
                                        // reply with serverId 8 makes the next request use 8.
                                        serverId = t.data.serverId
                                    }
                                }

                                // Clearing the flag on completion or on error lets the next
                                // loadNextData call through.
                                override fun onComplete() {
                                    loading.set(false)
                                }

                                override fun onError(e: Throwable) {
                                    loading.set(false)
                                }
                            })
                }else{
                    // The flag is reset here too, or a missing user would block every later page
                    // request.
                    loading.set(false)
                }
            }
        }
    }

    fun startRefreshing() {
        refreshingMutable.value = true
    }

    /**
     * Returns false while hasMore holds no value.
     */
    fun isHasMore():Boolean {
        return hasMoreMutable.value ?: false
    }
}

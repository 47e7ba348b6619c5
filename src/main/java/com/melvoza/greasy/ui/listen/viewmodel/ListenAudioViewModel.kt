/*
 * Loads two listen-audio lists for the current user into LiveData, deletes an entry, and marks an
 * entry read. Each method launches in viewModelScope, looks up the user id and makes the blocking
 * call on the IO dispatcher, then updates LiveData or runs callbacks back on the main thread.
 * Calls are independent, so nothing orders them.
 */
package com.melvoza.greasy.ui.listen.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ListenApi
import app.net.crypto.ServiceFactory
import com.melvoza.greasy.http.api.model.ListenAudioData
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.util.RetrofitErrorHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ListenAudioViewModel : ViewModel() {
    private val apiService = ServiceFactory.create(ListenApi::class.java)

    private val taAudioData = MutableLiveData<ListenAudioData?>()
    private val myAudioData = MutableLiveData<ListenAudioData?>()

    /**
     * These expose the private instances themselves, so observers see every reload, and callers
     * can also set them.
     */
    val taAudioLiveData: MutableLiveData<ListenAudioData?> = taAudioData
    val myAudioLiveData: MutableLiveData<ListenAudioData?> = myAudioData

    fun delete(
        id: Long,
        successCallback: () -> Unit,
        errorCallback: (String) -> Unit
    ) {
        viewModelScope.launch {
            val isSuccess = withContext(Dispatchers.IO) {
                val userId = getCurrentUserId()
                val result = RetrofitErrorHelper.executeBody(apiService.deleteListen(userId, id))
                // the server reports success with code 100
                result != null && result.code == 100
            }
            // A null result from executeBody counts as failure too, so errorCallback also covers
            // network errors.
            if (isSuccess) {
                successCallback()
            } else {
                errorCallback("删除失败")
            }
        }
    }

    fun reLoadMyListenAudioData() {
        viewModelScope.launch {
            val data = withContext(Dispatchers.IO) {
                val userId = getCurrentUserId()
                // The boolean is the only difference from reLoadTaListenAudioData and decides
                // which list is fetched; one request with fixed 1 and 2000, never further pages.
                val result = RetrofitErrorHelper.executeBody(apiService.fetchListenList(userId, true, 1, 2000))
                result?.data
            }
            // A failed fetch stores null, replacing any earlier list, so observers must handle
            // null.
            this@ListenAudioViewModel.myAudioData.value = data
        }
    }

    fun reLoadTaListenAudioData() {
        viewModelScope.launch {
            val data = withContext(Dispatchers.IO) {
                val userId = getCurrentUserId()
                val result = RetrofitErrorHelper.executeBody(apiService.fetchListenList(userId, false, 1, 2000))
                result?.data
            }
            this@ListenAudioViewModel.taAudioData.value = data
        }
    }

    fun read(id: Long) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val userId = getCurrentUserId()
                // The response is discarded, so failure is silent.
                RetrofitErrorHelper.executeBody(apiService.markListenRead(userId, id))
            }
        }
    }
}

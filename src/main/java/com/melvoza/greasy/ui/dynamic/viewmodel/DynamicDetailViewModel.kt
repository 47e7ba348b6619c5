/*
 * Fetches one dynamic record for the current user and publishes it through LiveData; each refresh
 * runs in the ViewModel's coroutine scope, calling the API off the main thread.
 */
package com.melvoza.greasy.ui.dynamic.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.DynamicApi
import app.net.crypto.ServiceFactory
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.persistence.entity.DynamicData
import com.melvoza.greasy.util.executeBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DynamicDetailViewModel : ViewModel() {
    private val apiService = ServiceFactory.create(DynamicApi::class.java)

    private val _dynamicDetail = MutableLiveData<DynamicData>()

    val dynamicData: MutableLiveData<DynamicData> = _dynamicDetail

    fun onRefresh(dynamicId: Long) {
        viewModelScope.launch {
            val data = withContext(Dispatchers.IO) {
                apiService.fetchDynamicDetail(getCurrentUserId(), dynamicId).executeBody()?.data
            }

            // Setting value needs the main thread, which viewModelScope resumes on after
            // withContext; a null result is stored too, replacing any earlier value.
            _dynamicDetail.value = data

        }
    }
}

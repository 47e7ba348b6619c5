/*
 * Fetches the VIP membership list on the IO dispatcher each time onRefresh is called and publishes
 * it through a read-only LiveData. The published value is null when executeBody yields no body.
 */
package com.melvoza.greasy.ui.account.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.AccountApi
import app.net.crypto.ServiceFactory
import com.melvoza.greasy.http.api.model.UpgradeVip
import com.melvoza.greasy.util.RetrofitErrorHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UpgradeVipViewModel: ViewModel() {

    private val apiService = ServiceFactory.create(AccountApi::class.java)
    private val vipList = MutableLiveData<List<UpgradeVip>>()
    val vipListLiveData: LiveData<List<UpgradeVip>>
        get() = vipList

    fun onRefresh() {
        viewModelScope.launch {
            vipList.value = withContext(Dispatchers.IO) {
                // Each call replaces the previously published list rather than appending to it.
                RetrofitErrorHelper.executeBody(apiService.getVipMemberList(false))
                    ?.run { data }
            }
        }
    }
}

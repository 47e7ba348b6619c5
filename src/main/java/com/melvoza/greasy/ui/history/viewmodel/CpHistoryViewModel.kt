/*
 * Loads the current user's CP history into LiveData and wraps four code-lock requests (set,
 * verify, close, query) whose Boolean results return through callbacks. Each method launches in
 * viewModelScope, runs its Retrofit call through RetrofitErrorHelper.executeBody on the IO
 * dispatcher, then handles the outcome back on the main thread. Every request reads
 * getCurrentUserId() at call time and goes through one shared AccountApi instance. No call order
 * is required, and repeated calls run as independent coroutines.
 */
package com.melvoza.greasy.ui.history.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.AccountApi
import app.net.crypto.ServiceFactory
import com.melvoza.greasy.http.api.model.CpHistory
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.util.RetrofitErrorHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CpHistoryViewModel : ViewModel() {

    /**
     * Created once per view model and reused by all five requests below.
     */
    private val apiService = ServiceFactory.create(AccountApi::class.java)

    private val historyList = MutableLiveData<List<CpHistory>>()
    /**
     * Same object as historyList, so observers receive each value onRefresh assigns.
     */
    val historyLiveData = historyList

    fun onRefresh() {
        viewModelScope.launch {
            // withContext moves only the network call onto IO and then resumes on viewModelScope's
            // main dispatcher, where assigning LiveData.value is allowed.
            val remoteData = withContext(Dispatchers.IO) {
                RetrofitErrorHelper.executeBody(
                    call = apiService.getCpHistoryList(getCurrentUserId())
                )?.data
            }
            // Becomes null whenever executeBody yields null or the body carries no data, so
            // observers get null rather than an empty list.
            historyList.value = remoteData
        }
    }

    fun settingCodeLock(
        password: String,
        onSuccess: (Boolean) -> Unit,
        onError: (String) -> Unit
    ) {
        viewModelScope.launch {
            val remoteData = withContext(Dispatchers.IO) {
                RetrofitErrorHelper.executeBody(
                    call = apiService.setAcrossPwd(
                        hashMapOf("uid" to getCurrentUserId().toString(), "pwd" to password)
                    )
                )
            }
            // A null result means no usable response body, so a fixed message replaces the
            // server's msg.
            if (remoteData == null) {
                onError.invoke("密码设置失败！")
                return@launch
            }
            // Only code 100 counts as success and passes the server's Boolean data on; any other
            // code forwards the server's msg instead.
            if (remoteData.code == 100) {
                onSuccess.invoke(remoteData.data)
            } else {
                onError.invoke(remoteData.msg)
            }
        }
    }

    fun verifyCodeLock(
        password: String,
        onSuccess: (Boolean) -> Unit,
        onError: (String) -> Unit
    ) {
        viewModelScope.launch {
            val remoteData = withContext(Dispatchers.IO) {
                RetrofitErrorHelper.executeBody(
                    call = apiService.checkAcrossCode(
                        hashMapOf("uid" to getCurrentUserId().toString(), "pwd" to password)
                    )
                )
            }
            if (remoteData == null) {
                onError.invoke("密码验证失败！")
                return@launch
            }
            if (remoteData.code == 100) {
                onSuccess.invoke(remoteData.data)
            } else {
                onError.invoke(remoteData.msg)
            }
        }
    }

    fun closeCodeLock(
        onSuccess: (Boolean) -> Unit,
        onError: (String) -> Unit
    ) {
        // Unlike setting and verifying, only the uid is sent; if the view model is cleared first,
        // the scope is cancelled and neither callback runs.
        viewModelScope.launch {
            val remoteData = withContext(Dispatchers.IO) {
                RetrofitErrorHelper.executeBody(
                    call = apiService.closeAcrossPwd(
                        hashMapOf("uid" to getCurrentUserId().toString())
                    )
                )
            }
            if (remoteData == null) {
                onError.invoke("关闭密码锁失败！")
                return@launch
            }
            if (remoteData.code == 100) {
                onSuccess.invoke(remoteData.data)
            } else {
                onError.invoke(remoteData.msg)
            }
        }
    }

    fun fetchCodeLock(
        onSuccess: (Boolean) -> Unit,
        onError: (String) -> Unit
    ) {
        viewModelScope.launch {
            val remoteData = withContext(Dispatchers.IO) {
                RetrofitErrorHelper.executeBody(
                    call = apiService.isAcrossPwdEnabled(getCurrentUserId())
                )
            }
            // Same null and code-100 handling as the other lock calls.
            if (remoteData == null) {
                onError.invoke("获取数据失败！")
                return@launch
            }
            if (remoteData.code == 100) {
                onSuccess.invoke(remoteData.data)
            } else {
                onError.invoke(remoteData.msg)
            }
        }
    }
}

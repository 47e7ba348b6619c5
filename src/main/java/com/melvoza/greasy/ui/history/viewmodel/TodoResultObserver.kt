/*
 * Maps a BaseResult to two callbacks: code 100 calls onSuccess, other results report their msg,
 * and thrown errors go through ExceptionHandle.
 */
package com.melvoza.greasy.ui.history.viewmodel

import com.melvoza.greasy.http.error.ExceptionHandle
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.util.BaseRx2Subscriber

class TodoResultObserver(
    private val onSuccess: () -> Unit,
    private val onFailure: (String) -> Unit,
) : BaseRx2Subscriber<BaseResult<*>?>() {

    override fun onSuccess(t: BaseResult<*>?) {
        val result = t
        when {
            result?.code == 100 -> {
                onSuccess.invoke()
            }
            // A null result or null msg calls neither callback.
            result != null -> result.msg?.let { onFailure(it) }
        }
    }

    override fun onError(e: Throwable) {
        // Base handling runs before the failure message is reported.
        super.onError(e)
        val err = ExceptionHandle.handleException(e)
        onFailure(err.msg)
    }
}

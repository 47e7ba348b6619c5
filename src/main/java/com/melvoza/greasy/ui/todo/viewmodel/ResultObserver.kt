/*
 * Turns an Rx subscriber into two callbacks: onSuccess when the result code is 100, or onFailure
 * with the server message, or with the message ExceptionHandle derives from a stream error.
 */
package com.melvoza.greasy.ui.todo.viewmodel

import com.melvoza.greasy.http.error.ExceptionHandle
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.util.BaseRx2Subscriber

class ResultObserver(val onSuccess: () -> Unit,
                     val onFailure: (message: String) -> Unit
) : BaseRx2Subscriber<BaseResult<*>>() {
    override fun onResult(result: BaseResult<*>?) {
        if (result?.code == 100) {
            onSuccess()
        } else {
            // A null result or a null msg calls neither callback.
            result?.msg?.let { onFailure(it) }
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        val msg = ExceptionHandle.handleException(e).msg
        onFailure(msg)
    }
}

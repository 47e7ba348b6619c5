package com.melvoza.greasy.ui.todo.activity

import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.util.BaseRx2Subscriber

class CreateTodoObserver(private val activity: TodoActivity) : BaseRx2Subscriber<Any?>() {

    override fun onSuccess(t: Any?) {
        val result = t as BaseResult<*>?
        if (result != null && result.code == 100) {
            activity.tipDialog.dismiss()
            activity.loadData()
        } else {
            activity.tipDialog.displayMessage(result?.msg, 4, 3000L)
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        activity.tipDialog.displayMessage(com.melvoza.greasy.http.error.ExceptionHandle.handleException(e).msg, 3, 4000L)
    }
}

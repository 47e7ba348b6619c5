/*
 * Handles the date-time dialog's request: code 100 dismisses the toaster and dialog, then calls
 * onConfirm; any other or null result, or an error, shows its message on the toaster.
 */
package com.melvoza.greasy.ui.todo.dialog

import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.util.BaseRx2Subscriber

class TodoChooseDateTimeCallback(private val dialog: TodoChooseDateTimeDialog) : BaseRx2Subscriber<Any>() {
    override fun onSuccess(value: Any?) {
        val result = value as BaseResult<*>?
        val isValid = result?.code == 100
        if (isValid) {
            dialog.toaster.dismiss()
            dialog.dismiss()
            dialog.onConfirm()
        } else {
            dialog.toaster.displayMessage(result?.msg, 4, 3000L)
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        dialog.toaster.displayMessage(e.message, 3, 4000L)
    }
}

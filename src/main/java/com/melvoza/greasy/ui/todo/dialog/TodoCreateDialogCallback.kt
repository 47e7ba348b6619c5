/*
 * Handles the create dialog's request: code 100 dismisses the loading dialog and the dialog, then
 * calls onCreateAction; any other or null result, or an error, shows its message on the loading
 * dialog.
 */
package com.melvoza.greasy.ui.todo.dialog

import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.util.BaseRx2Subscriber

class TodoCreateDialogCallback(private val dialog: TodoCreateDialog) : BaseRx2Subscriber<Any>() {

    override fun onSuccess(value: Any?) {
        val result = value as BaseResult<*>?
        val isValid = result?.code == 100
        if (isValid) {
            dialog.loadingDialog.dismiss()
            dialog.dismiss()
            dialog.onCreateAction()
        } else {
            dialog.loadingDialog.displayMessage(result?.msg, 4, 3000L)
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        dialog.loadingDialog.displayMessage(e.message, 3, 4000L)
    }
}

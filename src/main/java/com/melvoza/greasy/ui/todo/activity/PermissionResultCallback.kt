package com.melvoza.greasy.ui.todo.activity

import androidx.core.util.Consumer
import permission.PermissionResult

class PermissionResultCallback(val successCallback: () -> Unit) : Consumer<PermissionResult> {

    override fun accept(result: PermissionResult?) {
        if (result!!.granted) {
            successCallback.invoke()
        }
    }
}

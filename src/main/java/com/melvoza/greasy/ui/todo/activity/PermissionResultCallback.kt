/*
 * Adapts a plain lambda to a permission-result consumer, invoking it only when the permission was
 * granted and ignoring denials.
 */
package com.melvoza.greasy.ui.todo.activity

import androidx.core.util.Consumer
import com.tbruyelle.rxpermissions2.Permission as PermissionResult

class PermissionResultCallback(val successCallback: () -> Unit) : Consumer<PermissionResult> {

    override fun accept(result: PermissionResult) {
        if (result!!.granted) {
            successCallback.invoke()
        }
    }
}

/*
 * Requests both storage permissions once the share image is ready; SaveImageCallback receives true
 * only when both are granted.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.Manifest
import com.tbruyelle.rxpermissions2.RxPermissions

/**
 * 请求访问扩展存储权限
 */
class RequestStoragePermissionAction(private val activity: DynamicShareActivity) : () -> Unit {
    override fun invoke() {
        RxPermissions(activity)
            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            .subscribe(SaveImageCallback(activity))
    }
}

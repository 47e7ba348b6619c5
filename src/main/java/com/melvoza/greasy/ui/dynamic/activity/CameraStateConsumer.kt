package com.melvoza.greasy.ui.dynamic.activity

import androidx.core.util.Consumer
import com.tbruyelle.rxpermissions2.Permission

/**
 * With type 0 the target must be a QuickCameraActivity; any other type calls it as a no-argument
 * function. The value must be a Permission.
 */
class CameraStateConsumer(private val target: Any, val type: Int) :
    Consumer<Permission> {
    override fun accept(o: Permission) {
        when (type) {
            0 -> {
                val activity = target as QuickCameraActivity
                val permissionResult = o as Permission
                if (permissionResult.granted) {
                    activity.binding.cameraView.open()
                    activity.setEnable(true)
                } else {
                    activity.setEnable(false)
                }
            }
            else -> {
                val callback = target as Function0<*>
                val permissionResult = o as Permission
                if (permissionResult.granted) {
                    callback()
                }
            }
        }

    }
}

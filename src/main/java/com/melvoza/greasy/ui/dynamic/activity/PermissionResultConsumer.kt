/*
 * Handles the permission result for the quick camera screen: when granted it starts an image and
 * video pick task, and when denied it shows the permission prompt layout.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.view.View
import androidx.core.util.Consumer
import com.netease.nim.uikit.common.media.imagepicker.option.ImagePickerOption
import com.tbruyelle.rxpermissions2.Permission

internal class PermissionResultConsumer(private val activity:QuickCameraActivity): Consumer<Permission> {
  override fun accept(result: Permission) {
    if (result.granted) {
      activity.requestCameraPermission()
      (ImagePickTaskFactory.create(activity, ImagePickerOption.PickType.All)
        .also {
          activity.imagePickTask = it
        }.also {
          it.callback = activity
        }).start() //选择图片,视频获取任务代理类
      activity.binding.llWritePermissionLayout.visibility = View.GONE
    } else {
      activity.binding.llWritePermissionLayout.visibility = View.VISIBLE
    }
  }


}

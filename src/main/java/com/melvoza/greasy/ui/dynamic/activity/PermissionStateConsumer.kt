/*
 * Handles a runtime permission result for one of two screens, with the BaseActivity cast to the
 * screen that the type selects.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.view.View
import androidx.core.util.Consumer
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.ui.location.activity.WhereLocationActivity
import com.netease.nim.uikit.common.media.imagepicker.option.ImagePickerOption
import com.tbruyelle.rxpermissions2.Permission

// 按 type 分派的权限结果回调：0 为发布页图片选择，其余为位置页。
class PermissionStateConsumer(val activity: BaseActivity, val type: Int) : Consumer<Permission> {
    override fun accept(result: Permission) {
        when (type) {
            0 -> {
                val pickerActivity = activity as PostEventGridImagePickerActivity
                val permissionResult = result
                val defaultPosition = PostEventGridImagePickerActivity.DEFAULT_POSITION
                if (permissionResult.granted) {
                    // On grant, a new pick task for all media types is stored on the activity and
                    // given the activity as its callback before loading starts, so loaded results
                    // have a receiver.
                    val task = ImagePickTaskFactory.create(pickerActivity, ImagePickerOption.PickType.All)
                    pickerActivity.picker = task
                    task.callback = pickerActivity
                    task.loadImages()
                    // The permission prompt is hidden on grant and shown on denial, so it reflects
                    // the latest result.
                    pickerActivity.binding.llWritePermissionLayout.visibility = View.GONE
                } else {
                    pickerActivity.binding.llWritePermissionLayout.visibility = View.VISIBLE
                }
            }
            else -> {
                val whereActivity = activity as WhereLocationActivity
                val permissionResult = result
                val defaultValue = WhereLocationActivity.DEFAULT_VALUE
                // Denial leaves the location manager uninitialised and shows nothing.
                if (permissionResult.granted) {
                    whereActivity.initLocationManager()
                }
            }
        }
    }
}

/*
 * Acts on an RxPermissions result for the activity chosen by type, casting the activity to match.
 * The location screen only shows its preview when the permission is granted. The post screen
 * starts a media picker that can pick all media types and hides its permission notice, or shows
 * the notice when the permission is refused.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.view.View

import androidx.core.util.Consumer

import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.ui.location.activity.LocationPreviewActivity
import com.netease.nim.uikit.common.media.imagepicker.option.ImagePickerOption

import com.tbruyelle.rxpermissions2.Permission

/**
 * Type 0 drives PostEventActivity, any other type drives LocationPreviewActivity.
 */
class PostEventPermissionConsumer(val activity: BaseActivity, val type :Int) : Consumer<Permission> {
    public override fun accept(permissionResult: Permission) {
        if (type != 0) {
            // A wrong activity for this type throws ClassCastException here, before the result is
            // read.
            val self:LocationPreviewActivity = activity as LocationPreviewActivity
            // When granted is false, nothing happens.
            if (permissionResult.granted) {
                self.showLocationPreview();
            }
        } else {
            val self:PostEventActivity = activity as PostEventActivity
            if (permissionResult.granted) {
                // A new picker replaces any previous one on each true result.
                self.mediaPicker =
                    ImagePickTaskFactory.create(self, ImagePickerOption.PickType.All)
                // The callback is set before start() so results reach the activity.
                self.mediaPicker?.callback = self
                self.mediaPicker?.start()
                // The notice is hidden only after the picker has been created and started.
                self.binding.llWritePermissionLayout.visibility = View.GONE
            } else {
                // The layout stays visible until a later call gets a true granted.
                self.binding.llWritePermissionLayout.visibility = View.VISIBLE
            }
        }
    }

}

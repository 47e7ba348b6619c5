/*
 * Click handler that, once the video is ready, asks for read and write external storage and passes
 * the outcome to StoragePermissionObserver; otherwise it starts generation with the
 * permission-path callbacks instead.
 */
package com.melvoza.greasy.ui.gift.activity

import android.Manifest
import android.view.View
import com.tbruyelle.rxpermissions2.RxPermissions as PermissionRequest

internal class GiftSharePermissionListener(private val activity: GiftShareActivity) :
    View.OnClickListener {

    override fun onClick(v: View) {
        if (activity.isVideoReady()) {
            PermissionRequest(activity)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(StoragePermissionObserver(activity))
        } else {
            activity.generateShareImage(
                GiftSharePermissionSuccess(activity),
                GiftSharePermissionFailure(activity)
            )
        }
    }

}

/*
 * Passes the outcome of a single-value Rx subscription for picked gallery media to two plain
 * callbacks: the list goes to the success callback, and any error is logged and reported to the
 * error callback with a fixed message.
 */
package com.melvoza.greasy.ui.dynamic.activity

import com.melvoza.greasy.persistence.entity.GalleryMedia
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.melvoza.greasy.util.Logger

class MediaPickCallback(
    val successCallback: Function1<ArrayList<GalleryMedia>, Unit>,
    val errorCallback: Function1<String, Unit>
) : BaseRx2Subscriber<ArrayList<GalleryMedia>>() {
    override fun onSuccess(galleryMedias: ArrayList<GalleryMedia>) {
        successCallback(galleryMedias)
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        Logger.tag("QuickCameraActivity")
        Logger.error(e)
        errorCallback("准备数据出现错误")
    }
}

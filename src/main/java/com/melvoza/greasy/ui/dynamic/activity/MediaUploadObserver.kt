/*
 * Tracks an upload batch. Each emitted GalleryMedia updates the state of the list item with the
 * same objectKey, and at completion the batch is reported as done or failed from those states. A
 * stream error is logged and turned into a message for the error callback.
 */
package com.melvoza.greasy.ui.dynamic.activity

import com.melvoza.greasy.http.error.ExceptionHandle
import com.melvoza.greasy.persistence.entity.GalleryMedia
import com.melvoza.greasy.persistence.entity.UploadState
import com.melvoza.greasy.util.BaseRx2Subscriber
import timber.log.Timber

class MediaUploadObserver(val items: ArrayList<GalleryMedia>, val onComplete: () ->Unit, val onError: (String) -> Unit) : BaseRx2Subscriber<GalleryMedia>() {
    
        override fun onSuccess(media: GalleryMedia) {
            // Emissions with no matching objectKey are ignored; if keys repeat, only the first
            // match is updated.
            items.find { it.objectKey == media.objectKey }?.let { item ->
                item.uploadState = media.uploadState
            }
        }
        
        override fun onComplete() {
            // This fires only when every item is SUCCESS; an empty list also fires.
            // Otherwise onError is called.
            if (items.none { it.uploadState != UploadState.SUCCESS }) {
                onComplete.invoke()
            } else {
                onError.invoke("上传失败")
            }
        }
        
        override fun onError(e: Throwable) {
            super.onError(e)
            val logger = Timber.Forest
            logger.tag("QuickCameraActivity")
            logger.e(e)
            val error = ExceptionHandle.handleException(e)
            onError.invoke(error.msg)
        }
}

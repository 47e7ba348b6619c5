/*
 * Uploads picked media one at a time to OSS when the Observable is subscribed, emitting each
 * attempted item with its new upload state and then completing. Items already marked SUCCESS are
 * skipped and not emitted, so resubscribing with the same list retries only the rest. Every
 * request shares sizeRef with its UploadProgressCallback, which carries the bytes of finished
 * objects into the overall percentage.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.net.Uri
import com.alibaba.sdk.android.oss.model.OSSResult
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.melvoza.greasy.persistence.entity.GalleryMedia
import com.melvoza.greasy.persistence.entity.UploadState
import app.sync.OssManager
import java.io.File
import kotlin.jvm.internal.Ref
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class MediaUploadSubscriber(
    val media: ArrayList<GalleryMedia>,
    val sizeRef: Ref.LongRef,
    val totalSize: Long,
    val activity: QuickCameraActivity
) : ObservableOnSubscribe<GalleryMedia> {

    override fun subscribe(emitter: ObservableEmitter<GalleryMedia>) {
        if (!emitter.isDisposed) {
            try {
                for (galleryMedia in media) {
                    if (galleryMedia.uploadState === UploadState.SUCCESS) {
                        continue
                    }
                    val uri = Uri.fromFile(File(galleryMedia.localPath))
                    val request = PutObjectRequest(OssManager.bucketName(), galleryMedia.objectKey, uri)
                    request.setProgressCallback(UploadProgressCallback(sizeRef, totalSize, activity))
                    val result: OSSResult? = OssManager.ossClient()?.putObject(request)
                    // Only status 200 counts as success; a null client or null result also ends as
                    // FAIL.
                    if (result?.statusCode == 200) {
                        galleryMedia.uploadState = UploadState.SUCCESS
                    } else {
                        galleryMedia.uploadState = UploadState.FAIL
                    }
                    emitter.onNext(galleryMedia)
                }
                emitter.onComplete()
            } catch (e: Throwable) {
                emitter.onError(e)
            }
        }
    }

}

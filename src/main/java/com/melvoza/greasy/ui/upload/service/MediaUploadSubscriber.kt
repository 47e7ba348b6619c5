package com.melvoza.greasy.ui.upload.service

import android.net.Uri
import app.sync.OssManager
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.melvoza.greasy.persistence.entity.GalleryMedia
import com.melvoza.greasy.persistence.entity.UploadState
import java.io.File
import kotlin.jvm.internal.Ref
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Uploads the files one after another with blocking putObject calls and emits each one once its
 * state is set.
 */
class MediaUploadSubscriber constructor(
    private val uploadMedias: ArrayList<GalleryMedia>,
    private val currentUploadSize: Ref.LongRef,
    private val totalSize: Long,
    private val helper: PostDynamicDataHelper
) : ObservableOnSubscribe<GalleryMedia> {
    override fun subscribe(emitter: ObservableEmitter<GalleryMedia>) {
        try {
            uploadMedias.forEach {
                // return leaves subscribe entirely, so a disposed stream gets no onComplete.
                // return@forEach only skips one file.
                if (emitter.isDisposed) {
                    return
                }
                if (it.uploadState == UploadState.SUCCESS) {
                    return@forEach
                }
                val file = File(it.localPath)
                val medaFileUri = Uri.fromFile(file)
                val putObjectRequest = PutObjectRequest(
                    OssManager.bucketName(), it.objectKey, medaFileUri
                )
                putObjectRequest.progressCallback =
                    UploadProgressCallback(currentUploadSize, totalSize, helper)
                // A null client gives a null result, which marks the file FAIL instead of
                // throwing. Only status 200 counts as SUCCESS.
                val result = OssManager.ossClient()?.putObject(putObjectRequest)
                it.uploadState = if (result?.statusCode == 200) {
                    UploadState.SUCCESS
                } else {
                    UploadState.FAIL
                }
                emitter.onNext(it)
            }
            emitter.onComplete()
        } catch (e: Throwable) {
            emitter.tryOnError(e)
        }
    }
}

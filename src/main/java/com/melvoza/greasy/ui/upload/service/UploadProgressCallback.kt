package com.melvoza.greasy.ui.upload.service

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import kotlin.jvm.internal.Ref

/**
 * Forwards one file's OSS progress to the main thread. The totalSize field is the whole post's
 * bytes, while the onProgress parameter is this file's bytes.
 */
class UploadProgressCallback : OSSProgressCallback<PutObjectRequest> {
    private var currentUploadSize: Ref.LongRef
    private var totalSize: Long

    constructor(currentUploadSize: Ref.LongRef, totalSize: Long, helper: PostDynamicDataHelper) : super() {
        this.currentUploadSize = currentUploadSize
        this.totalSize = totalSize
        this.helper = helper
    }

    private var helper: PostDynamicDataHelper

    override fun onProgress(
        request: PutObjectRequest?, currentSize: Long, totalSize: Long
    ) {
        PostDynamicDataHelper.mainHandler.post(
            ProgressUpdateTask(currentUploadSize, currentSize, this.totalSize, helper, totalSize)
        )
    }
}

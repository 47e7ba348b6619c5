/*
 * Reports overall progress across several uploads, where sizeRef holds the bytes of objects
 * already finished.
 */
package com.melvoza.greasy.ui.dynamic.activity

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import kotlin.jvm.internal.Ref
import kotlin.math.min

class UploadProgressCallback(
    val sizeRef: Ref.LongRef,
    val totalSize: Long,
    private val activity: QuickCameraActivity
) :
    OSSProgressCallback<PutObjectRequest> {
    override fun onProgress(request: PutObjectRequest, bytesDone: Long, objectSize: Long) {
        // For example, 1000 bytes finished plus 500 done out of a total of 3000 gives 50; min caps
        // the value at 100.
        val progress: Int = min(100, ((sizeRef.element + bytesDone) * 1.0f / totalSize * 100f).toInt())
        activity.handler.post(ShowUploadProgressRunnable(activity, progress))
        val currProgress = (bytesDone * 1.0f / objectSize * 100f).toInt()
        // Once this object reaches 100 percent, its size joins the finished total that the next
        // file builds on.
        if (currProgress >= 100) {
            sizeRef.element += objectSize
        }
    }
}

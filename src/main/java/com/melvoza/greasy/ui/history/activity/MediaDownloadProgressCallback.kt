package com.melvoza.greasy.ui.history.activity

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.model.GetObjectRequest

/**
 * Shows the download progress of the previewed message's object (remotePath) on the activity's
 * progress view. OSS calls it off the main thread, so the update is posted to the activity's handler.
 */
class MediaDownloadProgressCallback(
    private val remotePath: String,
    private val activity: CpSessionMessageMediaPreviewActivity
) : OSSProgressCallback<GetObjectRequest> {
    override fun onProgress(request: GetObjectRequest?, currentSize: Long, totalSize: Long) {
        if (totalSize <= 0) return
        val progress = currentSize * 100 / totalSize
        activity.handler.post { activity.binding.progressView.setProgress(progress) }
    }
}

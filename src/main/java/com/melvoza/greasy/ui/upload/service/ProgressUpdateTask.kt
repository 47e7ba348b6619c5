package com.melvoza.greasy.ui.upload.service

import kotlin.jvm.internal.Ref

class ProgressUpdateTask constructor(
    private val currentUploadSize: Ref.LongRef,
    private val currentSize: Long,
    private val totalSize: Long,
    private val helper: PostDynamicDataHelper,
    private val totalSize2: Long
) : Runnable {
    override fun run() {
        // Example: 4 MB done before, 2 MB of the current file and 8 MB in total gives 75%.
        val current = (currentUploadSize.element + currentSize) * 1f / totalSize * 100
        helper.listener?.onProgress(minOf(100, current.toInt()))
        val currentProgress = currentSize * 1f / totalSize2 * 100
        // Once this file reaches 100%, its size is added to the shared counter so the next file
        // starts from there.
        if (currentProgress.toInt() >= 100) {
            currentUploadSize.element += totalSize2
        }
    }
}

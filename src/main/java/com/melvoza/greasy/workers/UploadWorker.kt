/*
 * Runs the pending OSS uploads recorded in fileUploadDao. For each record from getUploadingInfos,
 * it marks the record UPLOADING while the network is available, then performs a blocking resumable
 * upload. It writes SUCCESS or FAIL into both the upload record and the gallery media row matched
 * by relationId. Records skipped while offline keep their stored state. An exception escaping the
 * loop stops the remaining records and fails the work.
 */
package com.melvoza.greasy.workers

import android.content.Context
import android.net.Uri
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest
import com.melvoza.greasy.persistence.database.getDatabase
import com.melvoza.greasy.persistence.entity.FileUploadInfo
import com.melvoza.greasy.persistence.entity.UploadState
import com.netease.nim.uikit.common.util.sys.NetworkUtil
import app.sync.OssManager
import com.melvoza.greasy.ui.miss.UploadProgressHandler
import com.melvoza.greasy.util.Logger
import java.io.File

/**
 * Description 文件上传任务
 */
class UploadWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {
    override suspend fun doWork(): Result {
        return try {
            val thread = Thread.currentThread()
            thread.name
            getDatabase().fileUploadDao.getUploadingInfos().forEach { uploadInfo ->
                uploadInfo.objectKey
                // Connectivity is checked per record, so losing the network mid-loop skips the
                // later records without failing the work.
                if (NetworkUtil.isNetAvailable(applicationContext)) {
                    updateUploadState(UploadState.UPLOADING, uploadInfo)
                    uploadFile(uploadInfo)
                }
            }
            Result.success()
        } catch (e: Exception) {
            Result.failure()
        }
    }

    companion object {
        private fun uploadFile(uploadInfo: FileUploadInfo) {
            val fFile = Uri.fromFile(File(uploadInfo.filePath))
            val request =
                ResumableUploadRequest(OssManager.bucketName(), uploadInfo.objectKey, fFile)
            request.setDeleteUploadOnCancelling(false)
            request.setProgressCallback(UploadProgressHandler(0))
            // Starting at FAIL makes both a non-200 status and a thrown exception record a
            // failure.
            var state: UploadState = UploadState.FAIL
            try {
                // When ossClient() returns null, the block is skipped and no state is written, so
                // the record stays UPLOADING.
                OssManager.ossClient()?.let { oss ->
                    val result = oss.resumableUpload(request)
                    result.statusCode
                    if (result.statusCode == 200) state = UploadState.SUCCESS
                    updateUploadState(state, uploadInfo)
                }
            } catch (e: Exception) {
                Logger.tag("UploadWorker")
                Logger.error(e)
                updateUploadState(state, uploadInfo)
            }
        }

        /**
         * The same state goes to two tables: the upload record, and the gallery row whose id is
         * relationId, which receives state.value.
         */
        private fun updateUploadState(state: UploadState, uploadInfo: FileUploadInfo) {
            uploadInfo.apply {
                uploadState = state
                getDatabase().fileUploadDao.updateUploadInfo(this)
            }
            getDatabase().galleryMediaDao.updateUploadState(state.value, uploadInfo.relationId)
        }
    }
}

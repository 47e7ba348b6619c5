/*
 * Builds and enqueues a one-time upload job run by UploadWorker; callers create the request with
 * createUploadRequest, then pass it to enqueueUpload.
 */
package app.network

import android.content.Context

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.melvoza.greasy.workers.UploadWorker

import java.util.concurrent.TimeUnit

/**
 * 文件上传任务
 */
object UploadWork {

    @JvmStatic
    fun createUploadRequest(): OneTimeWorkRequest {
        // The job runs only with a network connection; the device's storage level is not a
        // condition.
        val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED) //指定联网要求
                .setRequiresStorageNotLow(false)
                .build()

        // Linear backoff adds 10 s per attempt, so retries wait 10 s, 20 s, 30 s and so on.
        val uploadWorkRequest: OneTimeWorkRequest = OneTimeWorkRequest.Builder(UploadWorker::class.java)
                .setBackoffCriteria(BackoffPolicy.LINEAR,
                        10000, TimeUnit.MILLISECONDS)
                .addTag("UploadTag")                                                //为WorkRequest设置标记
                .setConstraints(constraints)
                .build()
        return uploadWorkRequest
    }

    @JvmStatic
    fun enqueueUpload(context: Context, uploadWorkRequest: OneTimeWorkRequest) {
        // With KEEP, while a FileUpload job is pending or running, a newly enqueued request is
        // dropped.
        WorkManager.getInstance(context)
                // 名字独特的作业不会让一个以上的作业实例具有相同的名字
                .beginUniqueWork("FileUpload", ExistingWorkPolicy.KEEP, uploadWorkRequest)
                .enqueue()
    }

}

package com.melvoza.greasy.ui.upload.service

import android.os.Handler
import android.os.Looper
import androidx.core.content.edit
import api.DynamicApi
import app.net.crypto.ServiceFactory
import com.melvoza.greasy.getUserPreferences
import com.melvoza.greasy.toJson2
import com.melvoza.greasy.http.error.ExceptionHandle
import com.melvoza.greasy.persistence.entity.DynamicData
import com.melvoza.greasy.persistence.entity.GalleryMedia
import com.melvoza.greasy.persistence.entity.UploadState
import com.melvoza.greasy.util.RetrofitErrorHelper
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import com.melvoza.greasy.util.Logger
import com.melvoza.greasy.util.emitBody

/**
 * Uploads the media of the pending post kept as JSON under "post_dynamic_data" in user
 * preferences, then posts it. Progress and results go to listener.
 */
class PostDynamicDataHelper {

    var listener: UploadListener? = null

    private val apiService = ServiceFactory.create(DynamicApi::class.java)

    var pendingData: DynamicData? = null
    var observer: Disposable? = null
    var uploading = false

    companion object {
        @Volatile
        private var instance: PostDynamicDataHelper? = null
        val holder = PostHelperHolder()

        fun getInstance(): PostDynamicDataHelper = holder.getInstance()
        /**
         * OSS progress callbacks arrive off the main thread and are posted through this handler.
         */
        val mainHandler = Handler(Looper.getMainLooper())

        /**
         * True for any non-empty stored string. Whether it parses is not checked here.
         */
        fun hasPendingData(): Boolean {
            val jsonString =
                getUserPreferences().getString("post_dynamic_data", null)
            return !jsonString.isNullOrEmpty()
        }
    }

    class PostHelperHolder {
        fun getInstance(): PostDynamicDataHelper =
            instance ?: synchronized(this) {
                instance ?: PostDynamicDataHelper().also { instance = it }
            }
    }

    interface UploadListener {
        fun onStart()

        fun onProgress(progress: Int)

        fun onSuccess2()

        fun onFailure(errorMsg: String?)

        fun onDone()

        fun onStop()
    }

    fun postDynamicData() {
        // 不存在待提交的动态
        if (!hasPendingData()) {
            return
        }
        // 正在上传图片
        if (uploading) {
            return
        }
        // The parsed post is cached after the first load. Later calls reuse it instead of reading
        // preferences again.
        if (pendingData == null) {
            val jsonString =
                getUserPreferences().getString("post_dynamic_data", null)
            if (jsonString.isNullOrEmpty()) {
                return
            }
            pendingData = Gson().fromJson(jsonString, DynamicData::class.java)
        }

        val dynamicData = pendingData ?: return
        listener?.onStart()

        uploading = true

        val onFailure = { errorMsg: String? ->
            uploading = false
            listener?.onFailure(errorMsg)
        }

        val createDynamic = {
            pendingData?.let {
                // 发布动态数据
                val call = apiService.postDynamicData(it)
                ObservableCreate<Any> { emitter ->
                    // runs the request on the subscribing thread and forwards its body; a null
                    // body is forwarded as an error
                    call.emitBody(emitter)
                }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(PostDynamicDataObserver(this))
            }
        }

        if (dynamicData.picList.isEmpty() && dynamicData.feeList.isEmpty()) {
            createDynamic()
        } else {
            val uploadMedias = arrayListOf<GalleryMedia>()
            uploadMedias.addAll(dynamicData.picList)
            uploadMedias.addAll(dynamicData.feeList)
            // 未上传完成的文件数
            val uploadCount = uploadMedias.count { it.uploadState != UploadState.SUCCESS }
            if (uploadCount <= 0) {
                createDynamic()
                return
            }
            // 已上传的数据大小
            val currentUploadSize = Ref.LongRef()
            currentUploadSize.element = uploadMedias.fold(0L) { acc, media ->
                val mediaSize = if (media.uploadState == UploadState.SUCCESS) media.size else 0L
                acc + mediaSize
            }
            // 动态要上传的数据总大小
            val totalTaskSize = uploadMedias.fold(0L) { acc, media ->
                acc + media.size
            }
            ObservableCreate(MediaUploadSubscriber(uploadMedias, currentUploadSize, totalTaskSize, this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer<GalleryMedia> {
                        // Matches by objectKey, copies the new state back and saves the whole
                        // post, so the next run resumes from it.
                        dynamicData.picList.firstOrNull { media ->
                            media.objectKey == it.objectKey
                        }?.apply { uploadState = it.uploadState }
                        dynamicData.feeList.firstOrNull { media ->
                            media.objectKey == it.objectKey
                        }?.apply { uploadState = it.uploadState }
                        val sharedPref = getUserPreferences()
                        sharedPref.edit(commit = true) {
                            putString("post_dynamic_data", dynamicData.toJson2())
                        }
                    },
                    Consumer<Throwable> {
                        Logger.tag("PostDynamicDataHelper")
                        Logger.error(it)
                        // Progress so far is saved before reporting failure, so a retry skips
                        // files that already succeeded.
                        val sharedPref = getUserPreferences()
                        sharedPref.edit(commit = true) {
                            putString("post_dynamic_data", dynamicData.toJson2())
                        }
                        onFailure(ExceptionHandle.handleException(it).msg)
                    },
                    UploadCompletionAction(dynamicData, { createDynamic() }, { onFailure(it) })
                ).apply {
                    observer = this
                }
        }
    }
}

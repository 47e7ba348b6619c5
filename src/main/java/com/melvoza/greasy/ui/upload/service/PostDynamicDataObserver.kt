/*
 * Handles the outcome of a post-dynamic upload request and reports it through the helper's
 * listener. A response code of 100 clears the helper's uploading flag and pendingData, deletes the
 * cached "post_dynamic_data" preference, posts true on the "dynamicListRefresh" bus and calls
 * onSuccess2. Any other code clears the flag and passes the response message to onFailure. A
 * request error instead saves pendingData as JSON under that same key, then reports the handled
 * error message.
 */
package com.melvoza.greasy.ui.upload.service

import com.melvoza.greasy.getUserPreferences
import com.melvoza.greasy.toJson2
import com.melvoza.greasy.http.error.ExceptionHandle
import com.melvoza.greasy.http.error.ResponseThrowable
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.jeremyliao.liveeventbus.LiveEventBus
import timber.log.Timber

class PostDynamicDataObserver(
    private val helper: PostDynamicDataHelper
) : BaseRx2Subscriber<Any?>() {

    override fun onSuccess(value: Any?) {
        //请求成功
        val responseData = value as BaseResult<*>?
        responseData?.let {
            when (responseData.code) {
                100 -> {
                    //清除缓存
                    helper.uploading = false
                    helper.pendingData = null
                    val editor = getUserPreferences().edit()
                    editor.remove("post_dynamic_data")
                    editor.commit()

                    //刷新动态列表
                    LiveEventBus.get<Boolean>("dynamicListRefresh")
                        .post(true)

                    //回调结果
                    helper.listener?.onSuccess2()
                }

                else -> {
                    //异常提示
                    helper.uploading = false
                    val responseThrowable = ResponseThrowable(it)
                    helper.listener?.onFailure(responseThrowable.msg)
                }
            }
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        //请求失败
        helper.uploading = false
        val logger = Timber.Forest
        logger.tag("PostDynamicDataHelper")
        logger.e(e)

        //缓存待发布数据
        val editor = getUserPreferences().edit()
        // Requires pendingData to be set on the helper before the request is made.
        editor.putString("post_dynamic_data", helper.pendingData!!.toJson2())
        editor.commit()

        //异常提示
        val exceptionHandle = ExceptionHandle.handleException(e)
        helper.listener?.onFailure(exceptionHandle.msg)
    }

}

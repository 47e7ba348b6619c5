/*
 * Handles the share URL response. Code 100 turns the returned URL into a thumbnail bitmap off the
 * main thread and shows it in thumbnailImage. Any other code shows the server's message in the tip
 * dialog, and a request error shows the message ExceptionHandle derives from it.
 */
package com.melvoza.greasy.ui.gift.activity

import com.melvoza.greasy.http.error.ExceptionHandle
import com.melvoza.greasy.http.error.ResponseThrowable
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.melvoza.greasy.util.RxHelper
import com.melvoza.greasy.ui.miss.ShareImageCallable as ThumbnailCallable
import android.graphics.Bitmap

class GiftShareUrlCallback(
    private val activity: GiftShareActivity
) : BaseRx2Subscriber<Any>() {

    override fun onSuccess(o: Any?) {
        // A null response is ignored without any message.
        val result = o as BaseResult<String>?
        if (result != null) {
            if (result.code == 100) {
                val url: String = result.data
                RxHelper
                    .ioObservable(ThumbnailCallable(url))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io()) // 指定不会占用主线程资源
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())//.a() 就会在主线程运行
                    .subscribe { bitmap ->
                        activity.binding.thumbnailImage.setImageBitmap(bitmap as Bitmap)
                    }
            } else {
                val cause = ResponseThrowable(result)
                // Server errors show for 2000 ms and request errors for 3000 ms, each with its own
                // display type.
                activity.tipDialog.displayMessage(cause.msg, 4, 2000L)
            }
        }

    }

    override fun onError(t: Throwable) {
        super.onError(t)
        val cause = ExceptionHandle.handleException(t)
        activity.tipDialog.displayMessage(cause.msg, 3, 3000L)
    }

}

/*
 * Handles the result of a request made for DynamicShareActivity. A BaseResult with code 100
 * carries the share link as its data: the link is stored on the activity, encoded to a QR bitmap
 * by ShareBitmapCallable kind 0 on the IO scheduler, and passed to showQrCode on the main thread.
 * Any other code, or a thrown error, becomes a message in the activity's tip dialog.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.graphics.Bitmap
import com.melvoza.greasy.http.error.ExceptionHandle
import com.melvoza.greasy.http.error.ResponseThrowable
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.ui.account.activity.FunctionConsumer
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.melvoza.greasy.util.RxHelper
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class DynamicShareCallback(
    private val activity: DynamicShareActivity
) : BaseRx2Subscriber<Any?>() {

    override fun onSuccess(result: Any?) {
        // A null result is dropped silently, with no message shown.
        val baseResult = result as BaseResult<*>?
        if (baseResult != null) {
            val code = baseResult.code
            if (code == 100) {
                val shareLink = baseResult.data as String
                activity.shareLink = shareLink
                // build the QR code off the main thread, show it on the main thread
                RxHelper.ioObservable(ShareBitmapCallable(shareLink, 0))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(FunctionConsumer(3, { qrCode: Any? -> activity.showQrCode(qrCode as Bitmap) }))
            } else {
                val throwable = ResponseThrowable(baseResult)
                activity.tipDialog.displayMessage(throwable.msg, 4, 2000L)
            }
        }
    }

    override fun onError(t: Throwable) {
        super.onError(t)
        // The base subscriber's handling runs first, then ExceptionHandle maps the error to a
        // displayable message.
        val throwable = ExceptionHandle.handleException(t)
        activity.tipDialog.displayMessage(throwable.msg, 3, 3000L)
    }

}

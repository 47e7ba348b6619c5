/*
 * Turns a share response into shareable content. On code 100 the returned string becomes the
 * activity's share text and is passed to ShareImageCallable, which runs on an IO thread. Its
 * result is handed back on the main thread to ShareUrlBitmapCallback as a bitmap. Other codes and
 * request errors show a message in the tip dialog.
 */
package com.melvoza.greasy.ui.miss

import com.melvoza.greasy.LocationShareConsumer
import com.melvoza.greasy.http.error.ExceptionHandle
import com.melvoza.greasy.http.error.ResponseThrowable
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.melvoza.greasy.util.RxHelper

class MissYouShareCallback(private val activity: MissYouShareActivity) : BaseRx2Subscriber<Any?>() {

    override fun onSuccess(result: Any?) {
        (result as BaseResult<*>?)?.let {
            with(activity) {
                if (it.code == 100) {
                    // A null data field gives a null url and a null share text, and that null url
                    // still goes to ShareImageCallable.
                    val url = it.data as String?
                    shareText = url
                    RxHelper.ioObservable(ShareImageCallable(url))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(LocationShareConsumer(3) { ShareUrlBitmapCallback(this)(it as android.graphics.Bitmap) })
                } else tipDialog.displayMessage(ResponseThrowable(it).msg, 4, 2000L)
            }
        }
    }

    override fun onError(throwable: Throwable) {
        super.onError(throwable)
        activity.tipDialog.displayMessage(ExceptionHandle.handleException(throwable).msg, 3, 3000L)
    }
}

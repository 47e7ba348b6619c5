/*
 * Runs one of two deferred callbacks chosen by kind. Kind 0 hands an OSS upload's object key to a
 * String callback, and any other kind replays a Retrofit call's outcome to its Callback, as a
 * failure if the call was cancelled.
 */
package com.melvoza.greasy.ui.account.activity

import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import java.io.IOException

internal class CallbackRunnable (private val receiver: Any?, private val argument: Any?, private val kind: Int, private val extra: Any? ) : Runnable{
    override fun run() {
        when (kind) {
            // Nothing is invoked when the upload result is null; a null request or object key
            // throws through the !! here.
            0 -> if ((receiver as PutObjectResult?) != null) (argument as (String) -> Unit).invoke((extra as PutObjectRequest?)?.objectKey!!)
            // 请求已取消时回调失败，否则回调响应
            else -> with(receiver as retrofit2.Call<Any?>) {
                if (isCanceled) {
                    (argument as retrofit2.Callback<Any?>).onFailure(this, IOException("Canceled"))
                } else {
                    (argument as retrofit2.Callback<Any?>).onResponse(this, extra as retrofit2.Response<Any?>)
                }
            }
        }
    }
}

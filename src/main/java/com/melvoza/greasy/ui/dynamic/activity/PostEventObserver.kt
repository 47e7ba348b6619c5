/*
 * Reports the end of data preparation for the post screen. Results are ignored. An error is
 * logged, shows a message and calls onFailure, while completion dismisses the tip dialog and calls
 * onPrepared.
 */
package com.melvoza.greasy.ui.dynamic.activity

import com.melvoza.greasy.util.BaseRx2Subscriber
import timber.log.Timber

class PostEventObserver(
    val activity: PostEventActivity,
    val onFailure: () -> Unit,
    val onPrepared: () -> Unit,
) : BaseRx2Subscriber<Boolean>() {

    override fun onSuccess(t: Boolean) {
        // 结果不需要处理，完成后统一回调
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        val logger = Timber.Forest
        logger.tag("PostEventActivity")
        logger.e(e)
        activity.tipDialog.displayMessage("准备数据出现错误", 3, 4000L)
        onFailure()
    }

    override fun onComplete() {
        activity.tipDialog.dismiss()
        onPrepared()
    }
}

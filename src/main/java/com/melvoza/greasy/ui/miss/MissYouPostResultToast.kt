/*
 * Posts the message to the main thread, so callbacks running on worker threads can update the tip
 * dialog.
 */
package com.melvoza.greasy.ui.miss

import android.os.Handler
import android.os.Looper

// 显示发送结果的提示框
internal class MissYouPostResultToast(private val activity: MissYouActivity) :
        (String) -> Unit {

    override fun invoke(result: String) {
        Handler(Looper.getMainLooper()).post {
            activity.tipDialog.displayMessage(result, 3, 3000L)
        }
    }

}

/*
 * Shows a failure message in the activity's tip dialog, posting through the main looper so the
 * dialog is reached on the main thread whatever thread invokes the callback.
 */
package com.melvoza.greasy.ui.miss

import android.os.Handler
import android.os.Looper

class FailureToastCallback(private val activity: MissYouActivity) : (String) -> Unit {

    companion object {
        private fun showToast(activity: MissYouActivity, message: String) {
            activity.tipDialog.displayMessage(message, 3, 3000L)
        }
    }

    override fun invoke(it: String) {
        val msg = it
        Handler(Looper.getMainLooper()).post {
            showToast(activity, msg)
        }
    }
}

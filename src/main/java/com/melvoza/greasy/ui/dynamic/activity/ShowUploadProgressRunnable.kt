/*
 * Shows an upload percentage in the activity's tip dialog; for example, 37 becomes "37%".
 */
package com.melvoza.greasy.ui.dynamic.activity

class ShowUploadProgressRunnable(val activity: QuickCameraActivity, val progress: Int) : Runnable {
    override fun run() {
        activity.tipDialog.updateText("$progress%")
    }
}

/*
 * When invoked, opens the picker library's CaptureActivity from the post-event activity, passing
 * the fixed arguments 26 and true.
 */
package com.melvoza.greasy.ui.dynamic.activity

import com.netease.nim.uikit.common.media.imagepicker.camera.CaptureActivity

class CaptureStarter(private val activity: PostEventActivity) : Function0<Unit> {

    override fun invoke() {
        startCapture()
    }

    private fun startCapture() {
        CaptureActivity.start(activity, 26, true)
    }
}

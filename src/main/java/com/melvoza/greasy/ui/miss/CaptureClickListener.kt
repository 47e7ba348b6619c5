/*
 * Opens CaptureActivity from the miss-you screen when the view is clicked, passing 88 and two
 * boolean flags as given.
 */
package com.melvoza.greasy.ui.miss

import android.view.View
import com.netease.nim.uikit.common.media.imagepicker.camera.CaptureActivity

class CaptureClickListener(private val activity: MissYouActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        CaptureActivity.start(activity, 88, false, true)
    }
}

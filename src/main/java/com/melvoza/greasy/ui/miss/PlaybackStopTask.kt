/*
 * A Runnable that calls showGuide on the miss-you activity when run.
 */
package com.melvoza.greasy.ui.miss

class PlaybackStopTask(private val activity: MissYouActivity) : Runnable {
    override fun run() {
        activity.showGuide()
    }
}

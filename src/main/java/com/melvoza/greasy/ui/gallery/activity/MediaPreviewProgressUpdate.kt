/*
 * Progress callback that receives the current and total playback times and writes them to the
 * preview's seek bar and its two time labels.
 */
package com.melvoza.greasy.ui.gallery.activity

import com.netease.nim.uikit.common.util.sys.TimeUtil

internal class MediaPreviewProgressUpdate(
    private val activity: GalleryMediaPreviewActivity
) : Function2<Int, Int, Unit> {
    /**
     * The seekBar's max is not set here, and the seekBar clamps progress to whatever max it
     * already has.
     */
    override fun invoke(current: Int, total: Int) {
        val binding = activity.binding
        binding.seekBar.progress = current
        // Both labels go through TimeUtil.stringForTime with the same values as the seek bar, so
        // all three stay in the same units.
        binding.currentTimeText.text = TimeUtil.stringForTime(current)
        binding.durationText.text = TimeUtil.stringForTime(total)
    }
}

/*
 * Runs when a preview page reports its media loaded. It makes that page the activity's current
 * fragment, then resets the shared seek bar and time labels from that fragment's media and video
 * view.
 */
package com.melvoza.greasy.ui.gallery.activity

import com.melvoza.greasy.persistence.entity.GalleryMedia
import com.melvoza.greasy.ui.gallery.activity.GalleryMediaPreviewActivity.ContentFragment
import com.netease.nim.uikit.common.util.sys.TimeUtil

internal class MediaLoadedHandler(val activity: GalleryMediaPreviewActivity) :
    (GalleryMedia, ContentFragment) -> Unit {
    override fun invoke(media: GalleryMedia, fragment: ContentFragment) {
        activity.currentFragment = fragment
        activity.binding.apply {
            seekBar.progress = 0
            val duration = fragment.media.duration.toInt()
            // The seek bar's range is the duration truncated to Int, so progress uses the
            // duration's unit.
            seekBar.max = duration
            currentTimeText.text =
                TimeUtil.stringForTime(fragment.binding.videoView.currentPosition)
            durationText.text = TimeUtil.stringForTime(fragment.media.duration.toInt())
        }
    }
}

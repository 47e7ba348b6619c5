/*
 * At the end of a preview video, shows the play icon and cover again. If the user is still
 * touching, playback starts over; otherwise progress is reported as zero out of the media's
 * duration and the tap callback runs.
 */
package com.melvoza.greasy.ui.gallery.activity

import android.media.MediaPlayer
import android.view.View

internal class VideoCompletionListener(
    private val fragment: GalleryMediaPreviewActivity.ContentFragment
) : MediaPlayer.OnCompletionListener {

    override fun onCompletion(mp: MediaPlayer) {
        fragment.binding.videoIcon.visibility = View.VISIBLE
        fragment.binding.ivVideoCover.visibility = View.VISIBLE
        if (fragment.isTouching) {
            fragment.binding.videoView.start()
        } else {
            fragment.onProgress?.invoke(0, fragment.media.duration.toInt())
            fragment.onTap?.invoke()
        }
    }

}

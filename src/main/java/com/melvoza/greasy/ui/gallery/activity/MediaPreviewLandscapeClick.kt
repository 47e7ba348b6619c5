/*
 * Switches the current video page to landscape playback. If the current fragment's media file
 * exists on disk, it starts GalleryMediaVideoLandscapeActivity with the media, the player's
 * position and whether it was playing. Otherwise it shows a two-second hint through the activity's
 * tipDialog.
 */
package com.melvoza.greasy.ui.gallery.activity

import android.content.Context
import android.content.Intent
import android.view.View

import java.io.File

internal class MediaPreviewLandscapeClick(
    private val activity: GalleryMediaPreviewActivity
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        // Landscape playback opens only after the local file exists; a null currentFragment is
        // treated as not downloaded.
        if (activity.currentFragment?.let {
                // Only the path is checked. A file that is still being written also passes.
                File(it.media.localPath).exists()
            } == true) {
            activity.currentFragment?.let {
                // Set before launching, so the fragment records that its hint has already been
                // shown.
                it.hasShownHint = true
                val context: Context = it.requireContext()
                // Passing the position and playing state lets the landscape screen continue from
                // this point.
                val currentPosition = it.binding.videoView.currentPosition
                val isAutoPlay = it.isVideoPlaying()
                // The extra keys "media", "seekTo" and "isAutoPlay" are what the landscape
                // activity has to read. The position is in the video view's units.
                val intent = Intent(context, GalleryMediaVideoLandscapeActivity::class.java)
                    .putExtra("media", it.media)
                    .putExtra("seekTo", currentPosition)
                    .putExtra("isAutoPlay", isAutoPlay)
                // Started from the fragment's context, so the new screen sits on top of the
                // preview.
                context.startActivity(intent)
            }
        } else {
            // 0 and 2000 are passed to displayMessage as its second and third arguments.
            activity.tipDialog.displayMessage("文件下载完成后再试", 0, 2000)
        }
    }
}

/*
 * Handles the play/pause button of the current preview page. A playing video is paused through the
 * fragment; otherwise playback starts only if the media's local file exists, and a two-second hint
 * is shown if it does not.
 */
package com.melvoza.greasy.ui.gallery.activity

import android.view.View

import java.io.File

internal class MediaPreviewPlayPauseClick(
    private val activity: GalleryMediaPreviewActivity
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        // A playing video is always paused, but playback starts only once the local file exists.
        if (activity.currentFragment?.isVideoPlaying() == true) {
            // When currentFragment is null, neither this branch nor startPlayback does anything,
            // but the hint below is still shown.
            activity.currentFragment?.pausePlayback()
        } else {
            if (activity.currentFragment?.media
                    ?.let { File(it.localPath).exists() } != true
            ) {
                activity.tipDialog.displayMessage(
                    "文件下载完成后再试",
                    0,
                    2000
                )
            } else {
                // Reached only after the file check has passed for the same fragment.
                activity.currentFragment?.startPlayback()
            }
        }
    }
}

/*
 * Handles the end of playback for either the quick camera screen or a gallery import preview
 * fragment, chosen by mode. The target must match the mode, because it is cast without a check.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.media.MediaPlayer
import android.view.View
import com.melvoza.greasy.ui.gallery.activity.SystemGalleryImportPreviewActivity

class MediaCompletionListener(
    val target: Any,
    val mode: Int
) :
    MediaPlayer.OnCompletionListener {

    override fun onCompletion(mp: MediaPlayer?) {
        if (mode == 0) {
            val activity = target as QuickCameraActivity
            // The released player is cleared from the activity's field, so it is not used again.
            activity.mediaPlayer?.apply {
                release()
                activity.mediaPlayer = null
            }
        } else {
            val fragment = target as SystemGalleryImportPreviewActivity.ContentFragment
            fragment.apply {
                binding.previewImage.visibility = View.VISIBLE
                binding.imageView.visibility = View.VISIBLE
            }
        }
    }
}

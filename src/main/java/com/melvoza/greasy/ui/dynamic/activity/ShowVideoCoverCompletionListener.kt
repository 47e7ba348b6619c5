/*
 * Restores the video cover when a preview video finishes: it shows the play icon and thumbnail
 * again on one of two fragments, chosen by type. Only the first fragment can restart the video.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.media.MediaPlayer
import android.view.View
import androidx.fragment.app.Fragment

/**
 * Type 0 expects a DynamicMediaPreviewActivity.MediaPreviewFragment and any other type a
 * QuickCameraPreviewActivity.ContentFragment. A mismatch fails at the cast.
 */
class ShowVideoCoverCompletionListener(val fragment: Fragment, val type: Int) : MediaPlayer.OnCompletionListener {
    /**
     * The finished MediaPlayer itself is not used; any restart goes through the fragment's
     * videoView.
     */
    override fun onCompletion(mp: MediaPlayer) {
        when (type) {
            0 -> {
                val mFragment = fragment as DynamicMediaPreviewActivity.MediaPreviewFragment
                mFragment.binding.videoIcon.visibility = View.VISIBLE
                mFragment.binding.ivVideoThumbnail.visibility = View.VISIBLE
                // If the user is mid-seek when playback ends, playback restarts.
                if (mFragment.isSeeking) {
                    mFragment.binding.videoView.start()
                }
            }
            else -> {
                val mFragment = fragment as QuickCameraPreviewActivity.ContentFragment
                // The second fragment only gets its icon and image back, and playback is never
                // restarted.
                mFragment.binding.videoIcon.visibility = View.VISIBLE
                mFragment.binding.videoImage.visibility = View.VISIBLE
            }
        }

    }
}

/*
 * Reacts to a video finishing by making overlay views visible again, with type choosing the host.
 * Nonzero casts owner to CpSessionMessageMediaPreviewActivity, and zero casts it to
 * PostEventPhotoPreviewActivity.ContentFragment. A mismatched owner makes the cast throw.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.media.MediaPlayer
import android.view.View

import com.melvoza.greasy.ui.history.activity.CpSessionMessageMediaPreviewActivity

class VideoCompletionListener(val owner: Any, val type : Int) : MediaPlayer.OnCompletionListener {
    override
  fun onCompletion(mp: MediaPlayer?) {
        if (type != 0) {
            val activity: CpSessionMessageMediaPreviewActivity = owner as CpSessionMessageMediaPreviewActivity
            activity.binding.videoIcon.visibility = View.VISIBLE;
            activity.binding.ivVideoThumbnail.visibility = View.VISIBLE;
            // Playback restarts on the video view after completion only while isUserSeeking is
            // true.
            if (activity.isUserSeeking) {
                activity.binding.videoView.start();
            }
        } else {
            val fragment: PostEventPhotoPreviewActivity.ContentFragment =
                    owner as PostEventPhotoPreviewActivity.ContentFragment
            fragment.binding.videoIcon.visibility = View.VISIBLE;
            fragment.binding.closeImage.visibility = View.VISIBLE;
        }
    }

}

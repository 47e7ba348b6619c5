/*
 * When playback finishes, shows videoIcon and photoImage in the preview fragment again. The
 * MediaPlayer argument is not used.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.media.MediaPlayer
import android.view.View

class PostEventPlaybackCompletionListener(
    private val contentFragment: PostEventGridImagePreviewActivity.ContentFragment
) : MediaPlayer.OnCompletionListener {

    override fun onCompletion(mp: MediaPlayer?) {
        contentFragment.binding.videoIcon.visibility = View.VISIBLE
        contentFragment.binding.photoImage.visibility = View.VISIBLE
    }
}

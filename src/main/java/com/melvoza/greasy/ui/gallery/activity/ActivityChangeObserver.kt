/*
 * Handles a lifecycle Observer value for one of two host screens, chosen by changeType. Type 0
 * restarts the preview's current video when the landscape data asks for autoplay and seeks it to
 * the given position. Any other type stops the shared audio player and reloads the listen screen's
 * data.
 */
package com.melvoza.greasy.ui.gallery.activity

import androidx.lifecycle.Observer
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.ui.listen.activity.ListenAudioActivity
import audio.AppAudioPlayer

internal class ActivityChangeObserver(
    private val host: BaseActivity,
    private val changeType: Int
) : Observer<Any?> {

    override fun onChanged(t: Any?) {
       when(changeType) {
           0 -> {
               // These casts throw ClassCastException if the host or value does not match
               // changeType, so the type must agree with where this observer is registered.
               val activity = host as GalleryMediaPreviewActivity
               val event = t as GalleryMediaVideoLandscapeActivity.VideoLandscapeData

               if (event.isAutoPlay) {
                   activity.currentFragment?.startPlayback()
               }
               activity.currentFragment?.binding?.videoView?.seekTo(event.seekTo)
           }
           else -> {
               val activity = host as ListenAudioActivity

               AppAudioPlayer.instance().stop()
               activity.viewModel.reLoadMyListenAudioData()
           }
       }
    }


}

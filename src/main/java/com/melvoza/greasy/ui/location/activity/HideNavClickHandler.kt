package com.melvoza.greasy.ui.location.activity

import android.view.View
import audio.AppAudioPlayer

internal class HideNavClickHandler(private val activity: WhereLocationActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        with(activity.binding) {
            mapContainer.visibility = View.GONE
        }

        // Hiding the map also stops anything AppAudioPlayer is playing.
        AppAudioPlayer.getInstance().stop()
    }
}

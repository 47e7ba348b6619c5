package com.melvoza.greasy.ui.location.activity

import android.view.View
import audio.AudioPlayer2

internal class HideNavClickHandler(private val activity: WhereLocationActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        with(activity.binding) {
            mapContainer.visibility = View.GONE
        }

        // Hiding the map also stops anything AudioPlayer2 is playing.
        AudioPlayer2.getInstance().stop()
    }
}

/*
 * Tap callback that opens ListenAudioActivity. SINGLE_TOP with CLEAR_TOP reuses an existing
 * instance in the task and drops activities above it rather than stacking a new copy.
 */
package com.melvoza.greasy

import android.content.Intent
import android.view.View
import com.melvoza.greasy.ui.listen.activity.ListenAudioActivity

class ListenAudioClickHandler(private val activity: MainActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        val intent = Intent(activity, ListenAudioActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        activity.startActivity(intent)
    }
}

/*
 * On click, hides the audio row, shows the record tip, sets soundInterval to 300 and clears the
 * today-miss number field.
 */
package com.melvoza.greasy.ui.miss

import android.view.View

class ShowInputListener(private val activity: MissYouActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        activity.binding.llAudio.visibility = View.GONE
        activity.binding.clRecordTip.visibility = View.VISIBLE
        activity.soundInterval = 300
        activity.binding.etTodayMissNum.setText("")
    }
}

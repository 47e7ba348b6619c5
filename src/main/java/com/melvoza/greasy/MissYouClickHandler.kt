/*
 * Opens the miss-you record screen with the current home data's tlReceive flag; a tap does nothing
 * until home data has loaded.
 */
package com.melvoza.greasy

import android.view.View
import com.melvoza.greasy.ui.miss.MissYouRecordActivity

class MissYouClickHandler(private val activity: MainActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        activity.mainViewModel.homeTopData.value?.let { data ->
            MissYouRecordActivity.start(activity, isReceive = data.tlReceive)
        }
    }
}

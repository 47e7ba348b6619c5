/*
 * Click handler for the CP state notification: it first performs a click on the notification's
 * right image, then opens CpHistoryActivity.
 */
package com.melvoza.greasy

import android.content.Intent
import android.view.View
import com.melvoza.greasy.ui.history.activity.CpHistoryActivity

internal class CpStateClickListener(private val activity: MainActivity) : (View) -> Unit {
    override fun invoke(v: View) {
        // cpStateNotificationBinding must be set here, or the !! throws.
        activity.cpStateNotificationBinding!!.rightImage.performClick()
        val intent = Intent(activity, CpHistoryActivity::class.java)
        activity.startActivity(intent)
    }
}

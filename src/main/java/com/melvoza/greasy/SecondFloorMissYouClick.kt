/*
 * Click handler that opens the miss-you record screen when getUnreadCountText returns non-null,
 * and otherwise the CP relation screen; it uses the same null check as the memorial and message
 * handlers.
 */
package com.melvoza.greasy

import android.view.View
import com.melvoza.greasy.persistence.database.getUnreadCountText
import com.melvoza.greasy.ui.account.activity.CpRelationActivity
import com.melvoza.greasy.ui.miss.MissYouRecordActivity

internal class SecondFloorMissYouClick(private val mainActivity: MainActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        val accId = getUnreadCountText()
        if (accId != null) {
            MissYouRecordActivity.start(mainActivity)
        } else {
            CpRelationActivity.Launcher.start(mainActivity)
        }
    }

}

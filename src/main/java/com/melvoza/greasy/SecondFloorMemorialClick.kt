/*
 * Click handler that opens the memorial screen with 0L and false when getUnreadCountText returns
 * non-null; otherwise it opens the CP relation screen.
 */
package com.melvoza.greasy

import android.view.View
import com.melvoza.greasy.persistence.database.getUnreadCountText
import com.melvoza.greasy.ui.account.activity.CpRelationActivity
import com.melvoza.greasy.ui.memorial.MemorialActivity

internal class SecondFloorMemorialClick(private val mainActivity: MainActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        val accId = getUnreadCountText()
        // Only whether the result is null matters here; the value itself isn't used.
        if (accId != null) {
            MemorialActivity.start(mainActivity, 0L, false)
        } else {
            CpRelationActivity.Launcher.start(mainActivity)
        }
    }

}

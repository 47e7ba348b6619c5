/*
 * Routes a tap by the result of getUnreadCountText. A non-null result opens MemorialActivity with
 * 0L and false; null opens CpRelationActivity instead.
 */
package com.melvoza.greasy

import android.view.View
import com.melvoza.greasy.persistence.database.getUnreadCountText
import com.melvoza.greasy.ui.account.activity.CpRelationActivity
import com.melvoza.greasy.ui.memorial.MemorialActivity

class MemorialClickHandler(private val activity: MainActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        if (getUnreadCountText() != null) {
            MemorialActivity.Launcher.start(activity, 0L, false)
        } else {
            CpRelationActivity.Launcher.start(activity)
        }
    }
}

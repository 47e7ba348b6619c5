/*
 * Click handler that routes by getUnreadCountText(): a non-null result opens MemorialActivity with
 * 0L and false, while a null result starts CpRelationActivity through its Launcher.
 */
package com.melvoza.greasy.ui.todo.activity

import android.view.View
import com.melvoza.greasy.persistence.database.getUnreadCountText
import com.melvoza.greasy.ui.account.activity.CpRelationActivity
import com.melvoza.greasy.ui.memorial.MemorialActivity

internal class CpMemorialClick(private val activity: TodoActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        if (getUnreadCountText() != null) {
            MemorialActivity.start(activity, 0L, false)
        } else {
            CpRelationActivity.Launcher.start(activity)
        }
    }
}

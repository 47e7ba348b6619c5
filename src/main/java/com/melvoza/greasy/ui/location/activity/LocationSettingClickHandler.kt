/*
 * Handles a tap on the setting control. In order, it checks the unread-count text, then location
 * permission, then loaded state, and opens the setting dialog only if all three pass.
 */
package com.melvoza.greasy.ui.location.activity

import android.view.View
import com.melvoza.greasy.persistence.database.getUnreadCountText
import com.melvoza.greasy.ui.account.activity.CpRelationActivity
import com.melvoza.greasy.ui.location.dialog.WhereLocationSettingDialog

internal class LocationSettingClickHandler(private val activity: WhereLocationActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        val unreadCountText = getUnreadCountText()

        // Null or empty text sends the user to CpRelationActivity instead.
        if (unreadCountText.isNullOrEmpty()) {
            CpRelationActivity.Launcher.start(activity)

            return
        }

        if (!activity.hasLocationPermission()) {
            activity.requestLocationPermission()

            return
        }

        // With no state loaded, the tap does nothing.
        val shared = activity.locationShared ?: return

        // SettingSelectedHandler passes the chosen state on to toggleLocationShare.
        WhereLocationSettingDialog(activity, shared.state, true, SettingSelectedHandler(activity))
                .show()
    }
}

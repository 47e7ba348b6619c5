/*
 * Decides what a tap on the share control does. After the permission check and loaded state, it
 * picks a branch from the isMyLocationOpen and isCPLocationOpen flags plus state. If neither side
 * is open, nothing happens.
 */
package com.melvoza.greasy.ui.location.activity

import android.view.View

internal class LocationShareClickHandler(private val activity: WhereLocationActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        if (!activity.hasLocationPermission()) {
            activity.requestLocationPermission()

            return
        }

        val shared = activity.locationShared ?: return

        if (shared.isMyLocationOpen && shared.isCPLocationOpen) {
            if (shared.isMyLocationOpen && shared.state == 1) {
                // Both sides are open, so NoopAction is handed over as the follow-up.
                activity.startLocationShare(1, NoopAction)

                return
            }

            // Any state other than 1 only reloads the bubble messages.
            activity.refreshBubbleMessages()

            return
        }

        if (shared.isMyLocationOpen) {
            if (shared.isMyLocationOpen && shared.state == 1) {
                // Only my side is open, so the follow-up handed over fetches the CP location.
                activity.startLocationShare(1, FetchCpLocationAction(activity))

                return
            }

            activity.refreshBubbleMessages()

            return
        }

        if (shared.isCPLocationOpen) {
            activity.refreshBubbleMessages()

            return
        }
    }
}

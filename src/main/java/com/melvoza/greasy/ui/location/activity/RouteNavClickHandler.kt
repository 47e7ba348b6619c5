/*
 * Opens RouteMapNavModeDialog, going from the last known position to the CP's coordinates.
 */
package com.melvoza.greasy.ui.location.activity

import android.view.View
import com.melvoza.greasy.ui.location.dialog.RouteMapNavModeDialog
import app.location2.AddressResolver

internal class RouteNavClickHandler(private val activity: WhereLocationActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        // Nothing happens unless state is loaded, CP location is open and lastLatLng is non-null.
        // return@let leaves only the let block.
        activity.locationShared?.takeIf { it.isCPLocationOpen }?.let {
            val locationLatLng = activity.lastLatLng ?: return@let

            val cpAddressGE = AddressResolver.CoordinatePair(it.cpLat, it.cpLng)

            RouteMapNavModeDialog(activity, locationLatLng, cpAddressGE).show()
        }
    }
}

/*
 * Bridges the chat kit's location requests to the app's screens: openMap opens a map preview for
 * one point, and requestLocation parks the kit's callback on the location picker and then opens
 * it.
 */
package app.location

import android.content.Context
import android.content.Intent
import com.melvoza.greasy.ui.dynamic.activity.PostEventChooseLocationActivity
import com.melvoza.greasy.ui.location.activity.LocationPreviewActivity
import com.netease.nim.uikit.api.model.location.LocationProvider

class LocationProviderImpl : LocationProvider {
    override fun openMap(context: Context, longitude: Double, latitude: Double, address: String) {
        // The kit passes longitude first; the launcher takes latitude first.
        LocationPreviewActivity.Launcher.start(
            context, latitude, longitude, address
        )
    }

    override fun requestLocation(
        context: Context,
        callback: LocationProvider.Callback
    ) {
        // Set before startActivity so the callback is in place when the picker starts; a second
        // request replaces the earlier callback.
        PostEventChooseLocationActivity.locationCallback = callback
        Intent(context, PostEventChooseLocationActivity::class.java).run {
            context.startActivity(this)
        }
    }
}

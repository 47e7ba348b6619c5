/*
 * Forwards the first non-null location fix to the map web page and then stops the resolver; the
 * start, stop, error and last-known callbacks change nothing.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.location.Location
import app.location2.AddressResolver

class PostEventLocationListener(private val activity: PostEventChooseLocationActivity) :
    AddressResolver.LocationListener {

    override fun onStart() {
    }

    override fun onStop() {

    }

    override fun onLastKnownLocation(lastKnownLocation: Location) {
        lastKnownLocation.latitude
        lastKnownLocation.longitude
    }

    override fun onLocationChanged(address: Location?) {
        address?.latitude
        address?.longitude
        if (address != null) {
            // For example, latitude 10.5 and longitude 20.25 build the script
            // updateLocation(10.5,20.25).
            val script = "updateLocation(${address.latitude},${address.longitude})"
            activity.binding.mapWebView.evaluateJavascript(script, null)
            AddressResolver.stop()
        }
    }

    override fun onError() {
    }
}

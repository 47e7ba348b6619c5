/*
 * Two callbacks with non-null locations and no defaults: one for the cached fix at start, one for
 * every fix after it.
 */
package app.location2

import android.location.Location

/**
 * Hears the fixes of [LocationSharingManager]: the cached fix at once, then each new one.
 */
interface LocationCallback {
    fun onLastKnownLocation(location: Location)

    fun onLocationChanged(location: Location)
}

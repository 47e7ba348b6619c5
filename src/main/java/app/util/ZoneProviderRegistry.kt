/*
 * Keeps progress listeners in a two-level map keyed by zone marker tag, then by tag; the same pair
 * registered again replaces the earlier listener.
 */
package app.util

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import java.util.concurrent.ConcurrentHashMap

object ZoneProviderRegistry {
    val zoneListeners: ConcurrentHashMap<String, ConcurrentHashMap<String, ProgressListener>> =
        ConcurrentHashMap()

    val mainHandler: Handler = Handler(Looper.getMainLooper())

    fun register(zoneMarkerTag: String, tag: String, listener: ProgressListener?) {
        if (TextUtils.isEmpty(zoneMarkerTag) || TextUtils.isEmpty(tag) || listener == null) return
        // The ConcurrentMap form of getOrPut uses putIfAbsent, so concurrent first registrations
        // for one marker share a single inner map.
        val map = zoneListeners.getOrPut(zoneMarkerTag) { ConcurrentHashMap() }
        map[tag] = listener
    }
}

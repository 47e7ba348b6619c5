package app.util

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import java.util.concurrent.ConcurrentHashMap

object ZoneProviderRegistry {
    private val providersByZone: ConcurrentHashMap<String, ConcurrentHashMap<String, ProgressListener>> =
        ConcurrentHashMap()

    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    fun register(zoneMarkerTag: String, tag: String, listener: ProgressListener?) {
        // Empty tags or a null listener are ignored without any error.
        if (TextUtils.isEmpty(zoneMarkerTag) || TextUtils.isEmpty(tag) || listener == null) return
        // A later listener for the same zone and tag replaces the earlier one.
        val map = providersByZone.getOrPut(zoneMarkerTag) { ConcurrentHashMap() }
        map[tag] = listener
    }
}

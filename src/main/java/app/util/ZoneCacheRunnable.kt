/*
 * Holds one progress event's values so it can be posted as a Runnable and later passed to the
 * listener's onProgress in one call.
 */
package app.util

internal class ZoneCacheRunnable constructor(
    private val listener: ProgressListener,
    val zoneMarkerTag: String,
    val tag: String,
    val enabled: Boolean,
    val priority: Int,
    val startMillis: Long,
    val endMillis: Long
) : Runnable {
    override fun run() {
        listener.onProgress(zoneMarkerTag, startMillis, endMillis, tag, priority, enabled)
    }
}

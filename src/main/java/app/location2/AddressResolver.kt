/*
 * Wraps the platform LocationManager as one process-wide object that serves a single listener at a
 * time, and converts coordinates between datums. request() is the common path. It ends any earlier
 * request and checks permission. It then picks the best enabled fine-accuracy provider and hands
 * the cached fix, then later fixes from systemListener, to the listener on the main looper. A
 * single-shot request also arms timeoutTask on the main handler; whichever comes first, a fix or
 * the timeout, calls stop(), so the listener hears onStop before its result or error. The
 * conversion functions keep no state.
 */
package app.location2

import android.annotation.SuppressLint
import android.content.Context
import android.location.Criteria
import android.location.Location
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import androidx.core.content.PermissionChecker
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * The app's locating and coordinate conversions. One listener at a time: [resolve] asks for one fix
 * within a time limit, [start] for a fix every interval; [stop] ends the requests, [release] also
 * forgets the listener. Fixes come in WGS-84; [toCoordinate] converts to GCJ-02 (the maps of
 * mainland China) and [convertGPSToBaidu] on to BD-09.
 */
@SuppressLint("MissingPermission")
object AddressResolver {

    /**
     * Every callback has an empty default, so callers override only what they need; onStart,
     * onStop and onError are raised by this object itself, the others mirror the platform
     * callbacks.
     */
    interface LocationListener {
        fun onStart() {}

        fun onStop() {}

        fun onLastKnownLocation(location: Location) {}

        fun onLocationChanged(location: Location?) {}

        fun onProviderEnabled() {}

        fun onProviderDisabled() {}

        fun onError() {}
    }

    /**
     * Result of toCoordinate, latitude first.
     */
    data class CoordinatePair(val latitude: Double, val longitude: Double)

    /**
     * Result of convertGPSToBaidu, latitude first.
     */
    data class LatLng(val lat: Double, val lng: Double)

    /**
     * Used only in toCoordinate to scale the outputs of the transform functions into degree
     * offsets.
     */
    private const val A = 6378245.0
    private const val EE = 0.006693421622965943

    /**
     * Non-null exactly while updates are requested; stop() uses it to know whether there is
     * anything to end.
     */
    private var locationManager: LocationManager? = null
    private var listener: LocationListener? = null
    /**
     * Set per request; decides whether the first fix or the timeout ends the request.
     */
    private var singleShot = false
    /**
     * Kept by resolve so locate can repeat the last single fix; 10 s until resolve is first
     * called.
     */
    private var lastTimeout = 10_000L
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Posted only by resolve. It ends the request, so the listener hears onStop, then reports
     * onError; it acts only in single-shot mode.
     */
    private val timeoutTask = Runnable {
        if (singleShot) {
            val l = listener
            stop()
            l?.onError()
        }
    }

    private val systemListener = object : android.location.LocationListener {
        // Fixes that arrive after release cleared the listener are dropped. In single-shot mode
        // the request is ended first, so the listener receives onStop before onLocationChanged and
        // no timeout follows.
        override fun onLocationChanged(location: Location) {
            val l = listener ?: return
            if (singleShot) {
                stop()
            }
            l.onLocationChanged(location)
        }

        override fun onProviderEnabled(provider: String) {
            listener?.onProviderEnabled()
        }

        override fun onProviderDisabled(provider: String) {
            listener?.onProviderDisabled()
        }
    }

    /**
     * One fix for [listener]: the cached fix at once if there is one, then the first new fix, or
     * onError when none came within [timeoutMillis] (or locating is not allowed or possible).
     */
    fun resolve(context: Context, timeoutMillis: Long, listener: LocationListener) {
        // Stored before the request so locate can reuse it even if this request fails.
        lastTimeout = timeoutMillis
        request(context, listener, true, 0L)
        // request can fail with onError and leave no manager, or a listener callback run inside it
        // can stop or replace the listener; the timeout is armed only when this request is still
        // live.
        if (this.listener === listener && locationManager != null) {
            handler.postDelayed(timeoutTask, timeoutMillis)
        }
    }

    /**
     * A fix every [intervalMillis] for [listener] until [stop] or [release].
     */
    fun start(context: Context, intervalMillis: Long, listener: LocationListener) {
        // No timeout is armed in this mode, so an absent fix is never reported as an error.
        request(context, listener, false, intervalMillis)
    }

    /**
     * Locates once more for the current listener, with the last time limit.
     */
    fun locate(context: Context) {
        // Nothing happens after release; after start() this switches the listener to a single fix.
        listener?.let { resolve(context, lastTimeout, it) }
    }

    /**
     * With nothing running this only clears a pending timeout; the listener is kept, so locate
     * still works afterwards.
     */
    fun stop() {
        // Removed first so a stopped request cannot later report a timeout error.
        handler.removeCallbacks(timeoutTask)
        val manager = locationManager ?: return
        manager.removeUpdates(systemListener)
        locationManager = null
        listener?.onStop()
    }

    fun release() {
        stop()
        listener = null
    }

    private fun request(context: Context, listener: LocationListener, singleShot: Boolean, intervalMillis: Long) {
        // Ends the previous request, which may send the previous listener onStop, before the new
        // listener is stored.
        stop()
        this.listener = listener
        this.singleShot = singleShot
        // Falls back to the given context when applicationContext is null.
        val app = context.applicationContext ?: context
        // Either fine or coarse permission counts; without both, provider stays null and the
        // request fails with onError.
        val granted = PermissionChecker.checkSelfPermission(app, android.Manifest.permission.ACCESS_FINE_LOCATION) ==
            PermissionChecker.PERMISSION_GRANTED ||
            PermissionChecker.checkSelfPermission(app, android.Manifest.permission.ACCESS_COARSE_LOCATION) ==
            PermissionChecker.PERMISSION_GRANTED
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        // Fine accuracy and no monetary cost; with enabledOnly true, getBestProvider looks only at
        // enabled providers and may return null.
        val criteria = Criteria().apply {
            accuracy = Criteria.ACCURACY_FINE
            isCostAllowed = false
        }
        val provider = if (granted) manager?.getBestProvider(criteria, true) else null
        // Failure leaves locationManager null, so resolve arms no timeout and a later stop() sends
        // no onStop.
        if (manager == null || provider == null) {
            listener.onError()
            return
        }
        // Stored before the callbacks so a listener that calls stop() from onStart or
        // onLastKnownLocation really ends this request.
        locationManager = manager
        listener.onStart()
        // The cached fix may be old or absent; it is delivered before updates begin and does not
        // end a single-shot request.
        manager.getLastKnownLocation(provider)?.let { listener.onLastKnownLocation(it) }
        // A minimum distance of 0 reports every fix; callbacks arrive on the main looper, the same
        // thread as the timeout handler.
        manager.requestLocationUpdates(provider, intervalMillis, 0f, systemListener, Looper.getMainLooper())
    }

    /**
     * Outside mainland China's bounding box the GCJ-02 offset is not applied.
     */
    fun outOfChina(lat: Double, lng: Double): Boolean =
        lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271

    /**
     * Latitude offset term; x and y are longitude - 105 and latitude - 35, as toCoordinate passes
     * them.
     */
    fun transformLat(x: Double, y: Double): Double {
        var ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * sqrt(abs(x))
        ret += (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) * 2.0 / 3.0
        ret += (20.0 * sin(y * PI) + 40.0 * sin(y / 3.0 * PI)) * 2.0 / 3.0
        ret += (160.0 * sin(y / 12.0 * PI) + 320 * sin(y * PI / 30.0)) * 2.0 / 3.0
        return ret
    }

    /**
     * Longitude offset term, fed with the same shifted pair as transformLat.
     */
    fun transformLng(x: Double, y: Double): Double {
        var ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * sqrt(abs(x))
        ret += (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) * 2.0 / 3.0
        ret += (20.0 * sin(x * PI) + 40.0 * sin(x / 3.0 * PI)) * 2.0 / 3.0
        ret += (150.0 * sin(x / 12.0 * PI) + 300.0 * sin(x / 30.0 * PI)) * 2.0 / 3.0
        return ret
    }

    /**
     * WGS-84 to GCJ-02.
     */
    fun toCoordinate(lat: Double, lng: Double): CoordinatePair {
        // Example: (51.5, -0.1) has longitude below 72.004 and comes back unchanged; (39.9, 116.4)
        // lies inside the box and is shifted.
        if (outOfChina(lat, lng)) {
            return CoordinatePair(lat, lng)
        }
        // Both offsets come from the same shifted pair; (39.9, 116.4) gives x = 11.4 and y = 4.9.
        var dLat = transformLat(lng - 105.0, lat - 35.0)
        var dLng = transformLng(lng - 105.0, lat - 35.0)
        // The latitude in radians feeds the curvature terms that turn the raw offsets into
        // degrees.
        val radLat = lat / 180.0 * PI
        var magic = sin(radLat)
        magic = 1 - EE * magic * magic
        val sqrtMagic = sqrt(magic)
        dLat = dLat * 180.0 / (A * (1 - EE) / (magic * sqrtMagic) * PI)
        // The longitude offset is divided by cos(latitude), so the same raw offset is a larger
        // shift in degrees farther from the equator.
        dLng = dLng * 180.0 / (A / sqrtMagic * cos(radLat) * PI)
        return CoordinatePair(lat + dLat, lng + dLng)
    }

    /**
     * WGS-84 to BD-09 (through GCJ-02).
     */
    fun convertGPSToBaidu(lat: Double, lng: Double): LatLng {
        // Outside the box toCoordinate returns the input, so only this function's own shift is
        // applied.
        val gcj = toCoordinate(lat, lng)
        val x = gcj.longitude
        val y = gcj.latitude
        // Polar form of the GCJ-02 pair: the radius gets a small latitude-driven term and the
        // angle a small longitude-driven term before converting back.
        val z = sqrt(x * x + y * y) + 0.00002 * sin(y * PI * 3000.0 / 180.0)
        val theta = atan2(y, x) + 0.000003 * cos(x * PI * 3000.0 / 180.0)
        // Latitude comes from sin and longitude from cos because y holds latitude; fixed shifts of
        // 0.006 and 0.0065 are added last.
        return LatLng(z * sin(theta) + 0.006, z * cos(theta) + 0.0065)
    }
}

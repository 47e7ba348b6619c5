/*
 * Shifts a GCJ-02 point into BD-09 coordinates for building the Baidu map link.
 */
package coords

import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Coordinates for the Baidu map link of the route dialog.
 */
object ClassNames {

    /**
     * GCJ-02 (the coordinates the Tencent and Gaode links take unchanged) to BD-09, as {lat, lng}.
     */
    fun toBaiduLatLng(lat: Double, lng: Double): DoubleArray {
        // Treats the point as a polar radius z and angle theta, nudges both with small sine and
        // cosine terms, then adds fixed offsets. Index 0 of the result is latitude.
        val z = sqrt(lng * lng + lat * lat) + 0.00002 * sin(lat * PI * 3000.0 / 180.0)
        val theta = atan2(lat, lng) + 0.000003 * cos(lng * PI * 3000.0 / 180.0)
        return doubleArrayOf(z * sin(theta) + 0.006, z * cos(theta) + 0.0065)
    }
}

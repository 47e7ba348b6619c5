/*
 * Drives AddressResolver through Robolectric's shadow LocationManager and main looper, and records
 * each listener callback in events so the tests can assert their exact order. It also checks the
 * GPS-to-map coordinate conversions within set tolerances.
 */
package app.location2

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

// Locating for the miss-you weather, the post location and the map screens: one fix within a time
// limit, and the conversion of GPS fixes to the coordinates of China's maps.
@RunWith(RobolectricTestRunner::class)
class AddressResolverTest {

    private val app = RuntimeEnvironment.getApplication()
    private val events = ArrayList<String>()
    private var fix: Location? = null

    private val listener = object : AddressResolver.LocationListener {
        override fun onStart() { events.add("start") }
        override fun onStop() { events.add("stop") }
        // Keeps the delivered fix so its coordinates can be checked after the callbacks.
        override fun onLocationChanged(location: Location?) { events.add("fix"); fix = location }
        override fun onError() { events.add("error") }
    }

    /**
     * Releases the resolver after every test, and each test then starts a new request with
     * resolve.
     */
    @After
    fun tearDown() = AddressResolver.release()

    private fun gpsOn(): LocationManager {
        // Grants fine location and enables the shadow's GPS provider so resolve can start
        // listening.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        return lm
    }

    @Test
    fun oneFixIsHandedOverAndLocatingStops() {
        val lm = gpsOn()
        AddressResolver.resolve(app, 10_000L, listener)
        val location = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 39.909187
            longitude = 116.397455
            time = System.currentTimeMillis()
        }
        // Delivers the fix to listeners registered with the shadow LocationManager. Idling the
        // main looper then runs any callbacks posted to it.
        shadowOf(lm).simulateLocation(location)
        ShadowLooper.idleMainLooper()
        // The resolver reports stop before it hands the fix to the listener.
        assertEquals(listOf("start", "stop", "fix"), events)
        assertEquals(39.909187, fix!!.latitude, 1e-9)
        // No time-out after the fix.
        ShadowLooper.idleMainLooper(11L, TimeUnit.SECONDS)
        assertEquals(listOf("start", "stop", "fix"), events)
    }

    @Test
    fun noFixWithinTheLimitIsAnError() {
        gpsOn()
        AddressResolver.resolve(app, 10_000L, listener)
        // At 9 s of the 10 s limit nothing beyond start has happened. Two more seconds cross the
        // limit and bring stop, then error.
        ShadowLooper.idleMainLooper(9L, TimeUnit.SECONDS)
        assertEquals(listOf("start"), events)
        ShadowLooper.idleMainLooper(2L, TimeUnit.SECONDS)
        assertEquals(listOf("start", "stop", "error"), events)
    }

    @Test
    fun withoutPermissionItIsAnError() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // With both location permissions denied, error comes straight from resolve, with no start
        // and no looper idling.
        AddressResolver.resolve(app, 10_000L, listener)
        assertEquals(listOf("error"), events)
    }

    @Test
    fun gpsCoordinatesBecomeMapCoordinates() {
        // Tian'anmen: WGS-84 39.909187, 116.397455 lies about 140 m north and 530 m east on GCJ-02 maps.
        val gcj = AddressResolver.toCoordinate(39.909187, 116.397455)
        // A tolerance of 2e-4 degrees, which is roughly 22 m of latitude.
        assertEquals(39.910592, gcj.latitude, 2e-4)
        assertEquals(116.403693, gcj.longitude, 2e-4)
        val bd = AddressResolver.convertGPSToBaidu(39.909187, 116.397455)
        assertNotNull(bd)
        // Only the direction is checked: the Baidu point lies north-east of the GCJ-02 one.
        assertTrue(bd.lat > gcj.latitude && bd.lng > gcj.longitude)
        // Outside China the coordinates stay as they are.
        assertTrue(AddressResolver.outOfChina(48.8566, 2.3522))
        // Compared through CoordinatePair equality, so both fields must match exactly.
        assertEquals(AddressResolver.CoordinatePair(48.8566, 2.3522), AddressResolver.toCoordinate(48.8566, 2.3522))
    }
}

/*
 * Drives the partner-location screen under Robolectric against a server started fresh for each
 * test, with the database cleared and a seeded couple signed in. setUp grants fine location and
 * enables the GPS provider so the screen can listen for fixes. open builds the activity and keeps
 * its controller so tearDown can end it before the server stops. fix pushes one GPS fix through
 * the shadow LocationManager, and tests call it only after open, since the screen must already be
 * listening to get it. One test seeds the partner's sharing and a message over the API first; the
 * other sends a message and picks a duration from the dialog that appears.
 */
package com.melvoza.greasy.ui.location.activity

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import api.ShareLocationApi
import app.net.crypto.ServiceFactory
import com.melvoza.greasy.StartSupport
import com.melvoza.greasy.databinding.WhereLocationSettingRecycleItemBinding
import com.melvoza.greasy.http.api.model.PostShareLocation
import com.melvoza.greasy.http.api.model.PostShareLocationMessage
import com.melvoza.greasy.persistence.database.getDatabase
import com.melvoza.greasy.ui.location.dialog.WhereLocationSettingDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import standin.server.StandInServer

// Where my partner is: the screen as the home screen's location entry opens it, with location permission
// and a provider on; the partner's shared position, the message list, and a message sent while not yet sharing.
@RunWith(RobolectricTestRunner::class)
class WhereLocationTest {
    private lateinit var server: StandInServer
    private lateinit var seeded: StandInServer.Seeded
    /**
     * Nullable so tearDown still runs when a test fails before open; the safe calls then skip the
     * lifecycle steps.
     */
    private var screen: ActivityController<WhereLocationActivity>? = null

    @Before
    fun setUp() {
        server = StartSupport.startServer()
        // Cleared after the server starts and before sign-in, so the only local rows are the ones
        // this test's sign-in writes.
        getDatabase().clearAllTables()
        seeded = StartSupport.signInSeeded(server)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    @After
    fun tearDown() {
        // Ends the activity before the server stops, in the reverse order of setUp.
        screen?.pause()?.stop()?.destroy()
        server.stop()
    }

    private fun open(): WhereLocationActivity {
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), WhereLocationActivity::class.java)
        // setup() runs create, start and resume; also() keeps the controller for tearDown.
        return Robolectric.buildActivity(WhereLocationActivity::class.java, intent).setup().also { screen = it }.get()
    }

    private fun fix() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            // A fix near the partner's shared point (121.48, 31.24), about 0.01 degree off on each
            // axis, stamped with the current time.
            latitude = 31.23; longitude = 121.47; time = System.currentTimeMillis()
        })
    }

    @Test
    fun partnersSharedPositionAndTheirMessagesShow() {
        val api = ServiceFactory.create(ShareLocationApi::class.java)
        // Names the partner's user id with mode 1 and an end one hour ahead (3_600_000 ms), so the
        // sharing is still running when the screen loads.
        api.startShareLocation(PostShareLocation(seeded.cpUserId.toInt(), 1, System.currentTimeMillis() + 3_600_000L,
            121.48, 31.24, "People's Square", "Shanghai")).blockingFirst()
        api.sendLocationMessage(PostShareLocationMessage(seeded.cpUserId.toInt(), "在哪呢", 1, "", 0)).blockingFirst()
        val activity = open()
        fix()
        // The distance label is read only after the loaded setting reports the partner's location
        // open.
        StartSupport.idleUntil { activity.locationSetting?.isCPLocationOpen == true }
        assertEquals("Ta更新了位置", activity.binding.tvDistance.text.toString())
        activity.binding.ivBtnSubway.performClick()
        // Messages arrive asynchronously after the click, so the adapter is polled rather than
        // read at once.
        StartSupport.idleUntil { activity.wlsMessageAdapter.messages.isNotEmpty() }
        assertEquals("在哪呢", activity.wlsMessageAdapter.messages[0].msgInfo)
    }

    @Test
    fun sendingWhileNotSharingAsksTheDurationThenSharesAndSends() {
        val activity = open()
        fix()
        // Both the setting and the user's own fix must be loaded before sending, or the send path
        // has nothing to compare against.
        StartSupport.idleUntil { activity.locationSetting != null && activity.myLocation != null }
        activity.inputPanel.let {
            activity.findViewById<android.widget.EditText>(com.melvoza.greasy.R.id.messageActivityEditText).setText("到家了")
            activity.findViewById<android.view.View>(com.melvoza.greasy.R.id.messageActivitySendButton).performClick()
        }
        // Sending while not sharing shows the duration dialog instead of sending at once; the
        // latest dialog is that one.
        val dialog = ShadowDialog.getLatestDialog() as WhereLocationSettingDialog
        val list = dialog.binding.recyclerView
        val adapter = list.adapter!!
        // Two rows, because the dialog opened from the send path has no stop entry.
        assertEquals(2, adapter.itemCount)
        // Creating and binding row 0 by hand gives a clickable item view without measuring or
        // laying out the list.
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(0))
        adapter.bindViewHolder(holder, 0)
        WhereLocationSettingRecycleItemBinding.bind(holder.itemView).root.performClick()
        // Choosing the mode starts sharing and only then sends, so the store is polled until the
        // message row exists.
        StartSupport.idleUntil { server.store().find("locmsg") { true }.isNotEmpty() }
        assertEquals("到家了", server.store().find("locmsg") { true }[0].get("msgInfo").asString)
        // shareType 1 is the mode of row 0, the same value the screen's setting then holds as its
        // state.
        assertEquals(1, server.store().table("location")[seeded.userId]!!.get("shareType").asInt)
        assertEquals(1, activity.locationSetting!!.state)
    }
}

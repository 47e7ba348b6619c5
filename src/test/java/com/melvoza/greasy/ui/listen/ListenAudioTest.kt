/*
 * Exercises the listen screen with a fresh StandInServer and a signed-in seeded user. The first
 * test posts one voice note for each side through ListenAudio and checks the two lists. It then
 * long-presses my note, confirms, and checks that the server keeps only the partner's note. The
 * second test grants RECORD_AUDIO and taps the listen switch. It builds ListenAudioService from
 * the intent the activity started, then follows the service through its timed self-stop and
 * destroy until the switch's views hide.
 */
package com.melvoza.greasy.ui.listen

import android.view.View
import api.ListenApi
import app.net.crypto.ServiceFactory
import com.melvoza.greasy.StartSupport
import com.melvoza.greasy.http.api.model.ListenAudio
import com.melvoza.greasy.persistence.database.getDatabase
import com.melvoza.greasy.ui.listen.activity.ListenAudioActivity
import com.melvoza.greasy.ui.listen.adapter.ListenAudioAdapter
import com.melvoza.greasy.ui.listen.service.ListenAudioService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowDialog
import standin.server.StandInServer

// Listen: the partner's voice notes above, mine below; a long press deletes one of mine after confirming; the
// switch follows the listening service.
@RunWith(RobolectricTestRunner::class)
class ListenAudioTest {
    private lateinit var server: StandInServer
    private lateinit var seeded: StandInServer.Seeded

    @Before
    fun setUp() {
        server = StartSupport.startServer()
        getDatabase().clearAllTables()
        seeded = StartSupport.signInSeeded(server)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun partnersNotesListedAndMyNoteDeletedOnConfirm() {
        val api = ServiceFactory.create(ListenApi::class.java)
        // Durations of 12 and 7 tell the two notes apart in the lists.
        api.postListen(ListenAudio(userId = seeded.cpUserId, url = "audio/a.aac", duration = 12)).execute()
        api.postListen(ListenAudio(userId = seeded.userId, url = "audio/b.aac", duration = 7)).execute()
        val activity = Robolectric.buildActivity(ListenAudioActivity::class.java).setup().get()
        // secondList shows the partner's notes, and firstList shows mine.
        val partners = activity.binding.secondList.adapter as ListenAudioAdapter
        StartSupport.idleUntil { partners.data.isNotEmpty() && activity.myAudioAdapter.data.isNotEmpty() }
        assertEquals(12L, partners.data[0].duration)
        assertEquals(View.GONE, activity.binding.tvTaListenStateTip.visibility)
        assertEquals(7L, activity.myAudioAdapter.data[0].duration)

        // Laid out so the first row has a view holder to long-press.
        activity.binding.firstList.measure(0, 0)
        activity.binding.firstList.layout(0, 0, 1080, 1920)
        activity.binding.firstList.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        // The long press only opens a confirm dialog; nothing is deleted until 确定 is clicked.
        StartSupport.clickText(ShadowDialog.getLatestDialog(), "确定")
        StartSupport.idleUntil { activity.myAudioAdapter.data.isEmpty() }
        // _owner gives each remaining note's owner, and only the partner's note may be left.
        assertEquals(listOf(seeded.cpUserId), server.store().find("listen") { true }.map { it.get("_owner").asLong })
    }

    @Test
    fun theSwitchTurnsOffWhenTheServicesWindowEnds() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        val activity = Robolectric.buildActivity(ListenAudioActivity::class.java).setup().get()
        activity.binding.ivListenState.performClick()
        // Drains started services until the listening service's intent appears.
        val started = generateSequence { shadowOf(app).nextStartedService }
            .first { it.component?.className == ListenAudioService::class.java.name }
        // Robolectric does not start services by itself, so create and startCommand act in place
        // of the system.
        val service = Robolectric.buildService(ListenAudioService::class.java, started).create().startCommand(0, 1)
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, activity.binding.waveLineView.visibility)

        // The window lasts half an hour; then the service stops itself, and Android destroys it.
        ShadowLooper.idleMainLooper(30, TimeUnit.MINUTES)
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
        // Under Robolectric a self-stop does not destroy the service, so destroy is called
        // explicitly.
        service.destroy()
        ShadowLooper.idleMainLooper()
        assertEquals(View.GONE, activity.binding.waveLineView.visibility)
        assertEquals(View.GONE, activity.binding.ivListenAudioGreen.visibility)
        // The static listen flag must be off as well, not just the views.
        assertFalse(ListenAudioService.ListenServiceControl.isListenEnabled())
    }
}

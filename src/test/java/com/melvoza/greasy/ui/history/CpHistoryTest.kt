/*
 * Checks the relationship history screens against a fresh StandInServer whose setUp builds two
 * pairings. The first pairing gets a miss-you and a chat message, then it is ended and the same
 * two users are paired again. openRow opens CpHistoryActivity, waits for both rows and checks the
 * chosen row's status label. It then follows the click to DynamicHistoryActivity, which receives
 * that row's cpHistoryId. The tests read the timeline's view model, its header texts and the
 * intents its buttons start. They require the ended pairing to show only its own data, and the
 * current pairing to open its chat record and miss-you records under its own pair id.
 */
package com.melvoza.greasy.ui.history

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import api.DynamicApi
import app.net.crypto.ServiceFactory
import com.google.gson.JsonObject
import com.melvoza.greasy.R
import com.melvoza.greasy.StartSupport
import com.melvoza.greasy.persistence.database.getDatabase
import com.melvoza.greasy.persistence.entity.MissYouBean
import com.melvoza.greasy.ui.history.activity.CpHistoryActivity
import com.melvoza.greasy.ui.history.activity.CpSessionMessageHistoryActivity
import com.melvoza.greasy.ui.history.activity.DynamicHistoryActivity
import com.melvoza.greasy.ui.miss.MissYouRecordActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer
import java.time.Duration

// CP history: past relationships as the second floor's history entry opens them; an ended one opens
// its own timeline, chat record and miss-you records, not the current relationship's.
@RunWith(RobolectricTestRunner::class)
class CpHistoryTest {
    private lateinit var server: StandInServer
    private lateinit var seeded: StandInServer.Seeded

    @Before
    fun setUp() {
        server = StartSupport.startServer()
        getDatabase().clearAllTables()
        seeded = StartSupport.signInSeeded(server)
        // While the first pairing lasts: a miss-you and a chat message; then it ends and a new one starts.
        ServiceFactory.create(DynamicApi::class.java).postMissYou(MissYouBean(seeded.userId, 1).apply { msg = "那年想你" })!!.blockingFirst()
        // Writes a chat row straight into the store under the current user. Sam is the partner
        // nickname that the header assertions later expect.
        server.store().add("chat", seeded.userId, "id", JsonObject().apply {
            addProperty("msg", "晚安"); addProperty("msgType", 1); addProperty("direct", 0)
            addProperty("fromNick", "Alex"); addProperty("toNick", "Sam"); addProperty("msgTimestamp", System.currentTimeMillis())
        })
        // Ending and then re-pairing yields two history rows, one ended and one current.
        // seeded.pairId keeps the first pairing's id.
        server.store().unpair(seeded.userId)
        server.store().pair(seeded.userId, seeded.cpUserId)
    }

    @After
    fun tearDown() = server.stop()

    /** Runs the main looper, its clock moving, until the condition holds (the refresh header animates). */
    private fun waitUntil(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    private fun laidOut(list: RecyclerView): RecyclerView {
        // measure(0, 0) passes UNSPECIFIED specs, so the list sizes itself to its content before
        // layout gives it a 1080x1920 frame.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return list
    }

    private fun openRow(state: Int): DynamicHistoryActivity {
        val list = Robolectric.buildActivity(CpHistoryActivity::class.java).setup().get()
        // Two rows are expected: the ended pairing and the current one.
        waitUntil("the history list") { list.adapter.data.size == 2 }
        // Rows are chosen by state, not by position. State 1 expects the 恋爱中 label, and any other
        // state expects 已解除.
        val row = list.adapter.data.indexOfFirst { it.state == state }
        assertEquals(if (state == 1) "恋爱中" else "已解除", laidOut(list.binding.recyclerView).findViewHolderForAdapterPosition(row)!!.itemView.findViewById<android.widget.TextView>(R.id.tv_cp_relationship).text.toString())
        laidOut(list.binding.recyclerView).findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        val next = shadowOf(list).nextStartedActivity
        assertEquals(DynamicHistoryActivity::class.java.name, next.component!!.className)
        // getLongExtra defaults to 0, so a missing extra fails unless the row's id is itself 0.
        assertEquals(list.adapter.data[row].id, next.getLongExtra("cpHistoryId", 0))
        return Robolectric.buildActivity(DynamicHistoryActivity::class.java, next).setup().get()
    }

    @Test
    fun endedRelationshipShowsItsOwnTimelineAndGallery() {
        val timeline = openRow(0)
        // refreshData stays null until the timeline load completes, and then it holds only the
        // first pairing's miss-you.
        waitUntil("the past timeline") { timeline.dynamicViewModel.refreshData.value != null }
        assertEquals(listOf("那年想你"), timeline.dynamicViewModel.refreshData.value!!.map { it.content })
        waitUntil("the header") { timeline.findViewById<android.widget.TextView>(R.id.actionText).text.toString() == "Sam" }
        // An ended relationship hides the miss-you entry.
        assertEquals(View.GONE, timeline.findViewById<View>(R.id.flMissYou).visibility)
        timeline.findViewById<View>(R.id.flGallery).performClick()
        val gallery = shadowOf(timeline).nextStartedActivity
        // The gallery receives the first pairing's id and the history flag, so it opens for that
        // pairing rather than the current one.
        assertEquals(seeded.pairId, gallery.getLongExtra("cpHistoryId", 0))
        assertEquals(true, gallery.getBooleanExtra("isCpHistoryData", false))
    }

    @Test
    fun currentRelationshipRowOpensItsChatRecordAndMissYouRecords() {
        // Added after re-pairing, so the current relationship's chat record should hold only this
        // message.
        server.store().add("chat", seeded.userId, "id", JsonObject().apply {
            addProperty("msg", "早安"); addProperty("msgType", 1); addProperty("direct", 0)
            addProperty("fromNick", "Alex"); addProperty("toNick", "Sam"); addProperty("msgTimestamp", System.currentTimeMillis())
        })
        val timeline = openRow(1)
        waitUntil("the header") { timeline.findViewById<android.widget.TextView>(R.id.actionText).text.toString() == "Sam" }
        assertFalse("null" in timeline.findViewById<android.widget.TextView>(R.id.titleText).text) // a current relationship has no end yet
        timeline.findViewById<View>(R.id.flMessage).performClick()
        val chat = shadowOf(timeline).nextStartedActivity
        assertEquals(CpSessionMessageHistoryActivity::class.java.name, chat.component!!.className)
        assertEquals("Sam", chat.getStringExtra("cpNickName"))
        val messages = Robolectric.buildActivity(CpSessionMessageHistoryActivity::class.java, chat).setup().get()
        waitUntil("the chat record") { messages.adapter.data.isNotEmpty() }
        // Only 早安 appears, not the first pairing's 晚安.
        assertEquals(listOf("早安"), messages.adapter.data.map { it.msg })

        timeline.findViewById<View>(R.id.flMissYou).performClick()
        val missYou = shadowOf(timeline).nextStartedActivity
        assertEquals(MissYouRecordActivity::class.java.name, missYou.component!!.className)
        // The current pair id is read back from the store, because re-pairing gave it a new id.
        assertEquals(server.store().pairId(seeded.userId), missYou.getLongExtra("cpHistoryId", 0))
    }
}

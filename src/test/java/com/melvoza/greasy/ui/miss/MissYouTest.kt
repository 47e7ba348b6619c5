package com.melvoza.greasy.ui.miss

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import api.DynamicApi
import app.net.crypto.ServiceFactory
import com.melvoza.greasy.R
import com.melvoza.greasy.StartSupport
import com.melvoza.greasy.persistence.database.getDatabase
import com.melvoza.greasy.persistence.entity.MissYouBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer

// Miss-you: compose and send, the records, the detail, through the screens as the home screen opens them.
@RunWith(RobolectricTestRunner::class)
class MissYouTest {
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

    private fun waitUntil(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** The sender's detail of record [id], as its list opens it, with the record's page bound. */
    private fun openDetail(id: Long): Pair<MissYouDetailActivity, MissYouDetailActivity.VerticalPagerAdapter.MissYouRecordDetailHolder> {
        val intent = android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), MissYouDetailActivity::class.java)
            .putExtra("miss_id", id).putExtra("receive", false)
        val detail = Robolectric.buildActivity(MissYouDetailActivity::class.java, intent).setup().get()
        val pages = detail.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.viewPager).getChildAt(0) as androidx.recyclerview.widget.RecyclerView
        var page: MissYouDetailActivity.VerticalPagerAdapter.MissYouRecordDetailHolder? = null
        waitUntil("the record's page") {
            page = pages.findViewHolderForAdapterPosition(detail.currentPosition) as MissYouDetailActivity.VerticalPagerAdapter.MissYouRecordDetailHolder?
            page?.record != null
        }
        return detail to page!!
    }

    private fun postMissYou(msg: String): Long {
        ServiceFactory.create(DynamicApi::class.java)
            .postMissYou(MissYouBean(seeded.userId).apply { this.msg = msg })!!.blockingFirst()
        return server.store().find("missyou") { true }.first().get("id").asLong // newest first
    }

    // The soup cache can't be read (its path is a folder here): the compose screen opens, and the read error
    // stays with the soup helper instead of reaching RxJava's global handler, which ends the app.
    @Test
    fun anUnreadableSoupCacheDoesNotEndTheApp() {
        com.melvoza.greasy.ui.miss.helper.MissYouPoisonChickenSoupHelper::class.java.getDeclaredField("instance")
            .apply { isAccessible = true }.set(null, null)
        val errors = java.util.concurrent.CopyOnWriteArrayList<Throwable>()
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler { errors += it }
        try {
            Robolectric.buildActivity(MissYouActivity::class.java).setup()
            Thread.sleep(1000)
            assertEquals(emptyList<Throwable>(), errors)
        } finally {
            io.reactivex.plugins.RxJavaPlugins.setErrorHandler(null)
        }
    }

    @Test
    fun composeShowsTodaysCountsFromTheServer() {
        postMissYou("早安")
        val activity = Robolectric.buildActivity(MissYouActivity::class.java).setup().get()
        assertEquals("今日想你", activity.binding.tvTodayTitle.text.toString())
        waitUntil("today's info") { activity.binding.tvMissYouLabel.text.toString() == "1" }
        // Today's count plus the one being written.
        assertEquals("2", activity.binding.tvMissYouCount.text.toString())
    }

    @Test
    fun tappingSendPostsTheMissYouAndCloses() {
        server.store().setRoses(seeded.userId, 10)
        val activity = Robolectric.buildActivity(MissYouActivity::class.java).setup().get()
        val send = activity.findViewById<AppCompatImageView>(R.id.ivBtnSend)
        val t = SystemClock.uptimeMillis()
        send.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        send.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 0f, 0f, 0))
        waitUntil("the post") { activity.isFinishing }
        val posted = server.store().find("missyou") { true }
        assertEquals(1, posted.size)
        assertEquals(3L, posted[0].get("rnum").asLong)
        assertEquals(7L, server.store().roses(seeded.userId))
    }

    @Test
    fun recordsLoadTheSentMissYouButTheirBlankedDatePatternStopsTheRows() {
        postMissYou("想你")
        val controller = Robolectric.buildActivity(MissYouRecordActivity::class.java)
        val isRecord = { it: Any -> !(it as com.melvoza.greasy.http.api.model.MissYouRecord).isSection }
        // The rows' date patterns are blanked in the code (README, Hidden strings): the sent record arrives,
        // and drawing its rows throws.
        assertThrows(IllegalArgumentException::class.java) {
            controller.setup()
            waitUntil("the records") { controller.get().getAdapter().data.any(isRecord) }
        }
        assertTrue(controller.get().getAdapter().data.any(isRecord))
    }

    @Test
    fun detailShowsTheRecord() {
        postMissYou("早安") // so this is the second one today: 第 2 次, and 我想你 2
        val (detail, page) = openDetail(postMissYou("晚安"))
        assertEquals("晚安", detail.mAdapter.records[detail.currentPosition]!!.msg)
        assertEquals("2", page.binding.tvTotalNum.text.toString())
        assertTrue("第 2 次" in page.binding.tvMissAddressOrCountDesc.text.toString())
        // The record brought no reward: the reward line is hidden with its text (no "我获得 null0").
        assertFalse(StartSupport.visibleText(page.itemView).any { it.contains("null") })
    }

    @Test
    fun detailShareOpensThePosterAndRecordsTheShare() {
        val (detail, page) = openDetail(postMissYou("想你了"))
        page.binding.ivBtnShare.performClick()
        val next = shadowOf(detail).nextStartedActivity
        assertEquals(MissYouShareActivity::class.java.name, next.component!!.className)
        val share = Robolectric.buildActivity(MissYouShareActivity::class.java, next).setup().get()
        waitUntil("the poster and its share link") { share.shareText != null }
        assertEquals("想你了", share.binding.tvMessage.text.toString())
        assertEquals("我想你", share.binding.tvFrom.text.toString())
        assertEquals(1, server.store().find("share") { true }.size)
    }
}

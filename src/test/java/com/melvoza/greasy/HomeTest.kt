/*
 * Drives MainActivity under Robolectric against a server started on a free loopback port, with a
 * seeded couple signed in. It checks the header, the feed, the second-floor event grid and the
 * entries that open other screens and dialogs. Each test's setUp starts a fresh server, empties
 * the database and stores the seeded user read through the app's own API, so home starts as it
 * would for a signed-in user; tearDown stops the server. Answers arrive on worker threads and only
 * land when the main looper runs, so tests pump the looper through StartSupport.idleUntil before
 * reading views. What the screens sent is confirmed by reading the server's store.
 */
package com.melvoza.greasy

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.core.content.edit
import androidx.recyclerview.widget.RecyclerView
import api.DynamicApi
import app.net.crypto.ServiceFactory
import app.sync.OssManager
import com.melvoza.greasy.persistence.database.getDatabase
import com.melvoza.greasy.persistence.entity.DynamicData
import com.melvoza.greasy.persistence.entity.DynamicEvent
import com.melvoza.greasy.persistence.entity.MissYouBean
import com.melvoza.greasy.ui.dynamic.activity.DynamicListActivity
import com.melvoza.greasy.ui.dynamic.activity.PostEventActivity
import com.melvoza.greasy.ui.dynamic.activity.QuickCameraActivity
import com.melvoza.greasy.ui.gallery.activity.EventCreateOrModifyActivity
import com.melvoza.greasy.ui.gallery.activity.GalleryHomeActivity
import com.melvoza.greasy.ui.gift.dialog.GiftSendPanelDialog
import com.melvoza.greasy.ui.main.activity.MainChangeHeaderBgActivity
import com.melvoza.greasy.ui.todo.activity.TodoActivity
import com.melvoza.greasy.ui.todo.dialog.TodoCreateDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import standin.server.StandInServer

// The home screen, opened as the start opens it for a signed-in user, shows what the server holds,
// and its entries open their screens.
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * Made anew in every setUp and stopped in tearDown, so no test sees rows another test left on
     * the server.
     */
    private lateinit var server: StandInServer
    /**
     * The account signInSeeded stored as the current user; tests use its userId when building
     * requests.
     */
    private lateinit var seeded: StandInServer.Seeded

    @Before
    fun setUp() {
        // Order matters: the server must be running before signInSeeded asks it for the seed and
        // reads the user through the app's API to store it.
        server = StartSupport.startServer()
        getDatabase().clearAllTables()
        seeded = StartSupport.signInSeeded(server)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Builds MainActivity through create, start and resume, then pumps the looper until
     * homeTopData has a value, meaning the header's first answer has come back; without this wait,
     * header views would still hold their layout defaults.
     */
    private fun openHome(): ActivityController<MainActivity> {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        StartSupport.idleUntil { controller.get().mainViewModel.homeTopData.value != null }
        return controller
    }

    /**
     * Robolectric does not lay views out on its own, so a RecyclerView has no view holders until
     * it is measured and laid out; 1080 by 1920 px leaves room for the tiles the tests tap. It is
     * called again after the data or mode changes so that the holders are rebound.
     */
    private fun laidOut(list: RecyclerView): RecyclerView {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list
    }

    /**
     * Takes, and so removes, the next intent the activity started; it throws if none was started
     * or if the intent has no component.
     */
    private fun started(home: android.app.Activity): String = shadowOf(home).nextStartedActivity.component!!.className

    @Test
    fun homeShowsTheHeaderAndFeedTheServerHolds() {
        // A miss-you sent through the app's own API becomes a feed item (type 4) for both partners.
        val missYou = MissYouBean(seeded.userId, 1).apply { msg = "想你了" }
        // The post goes straight through DynamicApi rather than the UI, and blockingFirst waits
        // for the answer, so the item is on the server before home asks for its feed.
        assertEquals(100, ServiceFactory.create(DynamicApi::class.java).postMissYou(missYou).blockingFirst().code)

        val home = openHome().get()
        // The header data can arrive before the feed, so the adapter is waited on separately.
        StartSupport.idleUntil { home.mainAdapter.data.isNotEmpty() }

        val item = home.mainAdapter.data.first()
        assertEquals(4, item.itemType)
        assertEquals("想你了", item.content)
        assertTrue(item.hasOwner)
    }

    @Test
    fun withNoUpcomingTodoTheHeaderBindsAndItsTodoLineCreatesOne() {
        val home = openHome().get()
        // Binding goes on past the todo line to the birthday label.
        assertEquals("TA生日还有", home.bindingHeader.birthFlagText.text.toString())
        assertEquals(View.VISIBLE, home.bindingHeader.otherSideStateLayout.visibility)
        home.bindingHeader.otherSideStateLayout.performClick()
        StartSupport.idleUntil { ShadowDialog.getShownDialogs().any { it is TodoCreateDialog && it.isShowing } }
    }

    @Test
    fun headerAndTopBarEntriesOpenTheirScreens() {
        val home = openHome().get()
        home.binding.contentMainBinding.tvBtnQuickCamera.performClick()
        assertEquals(QuickCameraActivity::class.java.name, started(home))
        home.bindingHeader.tvBtnGallery.performClick()
        assertEquals(GalleryHomeActivity::class.java.name, started(home))
        home.updateTodoCount(2)
        home.bindingHeader.tvBtnTodo.performClick()
        assertEquals(TodoActivity::class.java.name, started(home))
        assertEquals(View.GONE, home.bindingHeader.todoBadge.visibility)
        home.bindingHeader.tvBtnGift.performClick()
        // The gift panel is a dialog rather than an activity, so it is looked for among the shown
        // dialogs.
        StartSupport.idleUntil { ShadowDialog.getShownDialogs().any { it is GiftSendPanelDialog && it.isShowing } }
    }

    @Test
    fun aDraftComesBackThroughTheDefaultEventEntry() {
        val home = openHome().get()
        // Each call taps the post entry and builds a new PostEventActivity from the intent that
        // tap started, so the second call shows what the first one saved. The intent is polled and
        // kept in next, because nextStartedActivity removes it once it has been read.
        fun openPost(): PostEventActivity {
            home.bindingHeader.tvBtnPostEvent.performClick()
            var next: android.content.Intent? = null
            StartSupport.idleUntil { shadowOf(home).nextStartedActivity?.also { next = it } != null }
            assertEquals(PostEventActivity::class.java.name, next!!.component!!.className)
            return Robolectric.buildActivity(PostEventActivity::class.java, next).setup().get()
        }
        val post = openPost()
        post.binding.etTitle.setText("海边")
        post.binding.etContent.setText("今天去了海边")
        // Closing with text typed in shows a dialog whose 保存草稿 button keeps the title and the
        // content.
        post.binding.ivClose.performClick()
        StartSupport.clickText(ShadowDialog.getLatestDialog(), "保存草稿")
        Thread.sleep(600) // the entry drops a second tap within 600 ms

        val again = openPost()
        assertEquals("海边", again.binding.etTitle.text.toString())
        assertEquals("今天去了海边", again.binding.etContent.text.toString())
    }

    @Test
    fun aPendingPostIsRetriedOrCancelledFromItsBanner() {
        // A post the upload helper keeps until it gets through (text only, so retrying posts it at once).
        fun pending() = getUserPreferences().edit(commit = true) {
            putString("post_dynamic_data", DynamicData(userId = seeded.userId, content = "待发布").toJson2())
        }
        pending()
        val controller = openHome()
        val main = controller.get().bindingHeader
        assertEquals(View.VISIBLE, main.pendingPostLayout.visibility)
        main.tvBtnRetryPost.performClick()
        StartSupport.idleUntil { main.pendingPostLayout.visibility == View.GONE }
        // A retry that got through leaves exactly one post row on the server.
        assertEquals(1, server.store().find("post") { true }.size)

        pending()
        // Pausing and resuming makes home read the preference again, so the second pending post
        // shows its banner without a new activity.
        controller.pause().resume()
        assertEquals(View.VISIBLE, main.pendingPostLayout.visibility)
        main.tvBtnCancelPost.performClick()
        assertEquals(View.GONE, main.pendingPostLayout.visibility)
        assertFalse(getUserPreferences().contains("post_dynamic_data"))
    }

    @Test
    fun secondFloorPlusCreatesAnEventAndATileOpensItsEvent() {
        val home = openHome().get()
        // More than one entry means at least one event sits before the last tile, which is the
        // plus tile tapped below.
        StartSupport.idleUntil { home.eventAdapter.data.size > 1 }
        val grid = laidOut(home.secondFloorBinding.eventRecyclerView)
        grid.findViewHolderForAdapterPosition(home.eventAdapter.data.size - 1)!!.itemView.performClick()
        assertEquals(EventCreateOrModifyActivity::class.java.name, started(home))
        // After a long press's select mode is left, a tile opens its event again.
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        // The long press puts the grid in select mode, so it is laid out again before the hide
        // button leaves that mode.
        laidOut(grid)
        home.secondFloorBinding.ivBtnHide.performClick()
        laidOut(grid).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val open = shadowOf(home).nextStartedActivity
        assertEquals(DynamicListActivity::class.java.name, open.component!!.className)
        // The event list opens for the first tile's event through the eventId extra; the 0 is only
        // the default used when the extra is missing.
        assertEquals(home.eventAdapter.data[0].eventId, open.getLongExtra("eventId", 0))
    }

    @Test
    fun inSelectModeATileOpensItsEditAndItsMarkPicksItForDelete() {
        val api = ServiceFactory.create(DynamicApi::class.java)
        // execute() is synchronous, so all three categories are on the server before home loads
        // the second floor.
        for (name in listOf("旅行", "纪念", "搬家")) api.addCategory(DynamicEvent(userId = seeded.userId, name = name, url = null)).execute()
        val home = openHome().get()
        StartSupport.idleUntil { home.eventAdapter.data.any { it.name == "搬家" } }
        val grid = laidOut(home.secondFloorBinding.eventRecyclerView)
        // Looks a tile up by event name after a fresh layout on every call, because edits, reloads
        // and deletes move positions.
        fun tile(name: String) = laidOut(grid).findViewHolderForAdapterPosition(home.eventAdapter.data.indexOfFirst { it.name == name })!!.itemView
        tile("旅行").performLongClick()
        // In select mode, a tap on a user's own event opens its edit screen instead of the event
        // list.
        tile("旅行").performClick()
        val edit = Robolectric.buildActivity(EventCreateOrModifyActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        StartSupport.idleUntil { edit.binding.etAlbumName.text.toString() == "旅行" }
        edit.binding.etAlbumName.setText("毕业旅行")
        edit.binding.tvBtnOk.performClick()
        // The edit screen finishes only after its save has come back.
        StartSupport.idleUntil { edit.isFinishing }
        // A pull on home, finger down and 400 px down the screen, reloads the second floor too.
        val refresh = home.binding.contentMainBinding.refreshLayout
        // Every event of one gesture shares this down time; the up event's y of 700 is the 300
        // start plus 20 steps of 20 px each.
        val down = SystemClock.uptimeMillis()
        refresh.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 300f, 300f, 0))
        for (step in 1..20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            refresh.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 300f, 300f + step * 20f, 0))
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 300f, 700f, 0))
        // Each round also advances the looper by 50 ms, so the refresh animation can end and its
        // reload can run.
        StartSupport.idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); home.eventAdapter.data.any { it.name == "毕业旅行" } }
        // A default event is not edited, and the marks pick events for 删除.
        val default = home.eventAdapter.data.first { it.isSys && it.eventId != -1L }.name!!
        tile(default).performLongClick()
        tile(default).performClick()
        // In select mode, a tap on a default event shows the tip dialog instead of the editor.
        assertTrue("默认事件不可编辑和删除" in StartSupport.visibleText(home.tipDialog.window!!.decorView))
        for (name in listOf("毕业旅行", "纪念")) tile(name).findViewById<View>(R.id.eventSelected).performClick()
        assertTrue(tile("纪念").findViewById<View>(R.id.eventSelected).isSelected)
        home.secondFloorBinding.tvBtnDelete.performClick()
        StartSupport.idleUntil { home.eventAdapter.data.none { it.name == "纪念" } }
        // Of the four user categories, 毕业旅行 and 纪念 were marked and deleted, which leaves only 搬家
        // among the non-system rows.
        assertEquals(listOf("搬家"), server.store().find("category") { !it.get("isSys").asBoolean }.map { it.get("cname").asString })
    }

    @Test
    fun aRecommendedHeaderBackgroundIsChosen() {
        OssManager.init() // as the start does for a signed-in user: the object storage's base URL
        // init gets the base URL asynchronously; waiting until it points at this server's object
        // storage endpoint keeps the background URLs on that server.
        StartSupport.idleUntil { OssManager.baseUrl()?.startsWith(server.ossEndpoint()) == true }
        val home = openHome().get()
        home.bindingHeader.tvChangeBackground.performClick()
        val screen = Robolectric.buildActivity(MainChangeHeaderBgActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        StartSupport.idleUntil { screen.adapter.data.isNotEmpty() }
        val grid = laidOut(screen.findViewById(R.id.recyclerView))
        // Position 1 is the second background; after the tap its select mark shows, and OK saves
        // its URL, which the catalog names bg-2.jpg.
        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(View.VISIBLE, laidOut(grid).findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.selectImageView).visibility)
        screen.findViewById<View>(R.id.tvBtnOk).performClick()
        assertEquals("${server.ossEndpoint()}/greasy/catalog/bg-2.jpg", getUserPreferences().getString("main_header_bg", null))
    }
}

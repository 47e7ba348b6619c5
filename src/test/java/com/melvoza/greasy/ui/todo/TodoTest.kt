package com.melvoza.greasy.ui.todo

import android.os.Looper
import api.TodoApi
import app.net.crypto.ServiceFactory
import com.melvoza.greasy.StartSupport
import com.melvoza.greasy.persistence.database.getDatabase
import com.melvoza.greasy.persistence.entity.Todo
import com.melvoza.greasy.ui.history.activity.MenuActionDialog
import com.melvoza.greasy.ui.history.activity.TodoHistoryActivity
import com.melvoza.greasy.ui.todo.activity.TodoActivity
import com.melvoza.greasy.ui.todo.activity.TodoAlarmActivity
import com.melvoza.greasy.ui.todo.activity.TodoSettingActivity
import com.melvoza.greasy.ui.todo.dialog.TodoCreateDialog
import com.melvoza.greasy.getUserPreferences
import org.joda.time.DateTime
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import standin.server.StandInServer

// Todos: the calendar list, the history, the create panel, the alarm cards and the weather switch, started as
// their callers start them.
@RunWith(RobolectricTestRunner::class)
class TodoTest {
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

    /** Runs the main looper, its clock moving (the history's refresh header animates), until the condition holds. */
    private fun waitUntil(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    private fun todoToday(content: String) = Todo().apply {
        userId = seeded.userId
        this.content = content
        remindDateTime = DateTime.now().withTime(21, 0, 0, 0).toString("yyyyMMddHHmm").toLong()
    }

    @Test
    fun calendarListsTodaysTodo() {
        ServiceFactory.create(TodoApi::class.java).postTodo(todoToday("买花")).execute()
        val controller = Robolectric.buildActivity(TodoActivity::class.java)
        // The cards' date pattern is blanked in the code (README, Hidden strings): today's card arrives, and
        // drawing it throws.
        assertThrows(IllegalArgumentException::class.java) {
            controller.setup()
            waitUntil("today's cards") { controller.get().mAdapter.data.any { it.content == "买花" } }
        }
        assertTrue(controller.get().mAdapter.data.any { it.content == "买花" })
    }

    @Test
    fun aPartnersHistoryTodoIsNotDeletedAndOnesOwnIs() {
        val api = ServiceFactory.create(TodoApi::class.java)
        api.postTodo(todoToday("买花")).execute()
        api.postTodo(todoToday("订票").apply { userId = seeded.cpUserId }).execute()
        // The relationship's history opens its todos by the relationship's id.
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), TodoHistoryActivity::class.java)
            .putExtra("cpHistoryId", seeded.pairId)
        val history = Robolectric.buildActivity(TodoHistoryActivity::class.java, intent).setup().get()
        // The rows' date pattern is blanked in the code (README, Hidden strings): the rows arrive, and drawing
        // them throws, so the long press is handed to the list's own listener.
        assertThrows(IllegalArgumentException::class.java) {
            waitUntil("the history rows") { history.adapter.data.size == 2 }
        }
        val longPress = history.adapter.getOnItemLongClickListener()!!
        longPress.onItemLongClick(history.adapter, history.binding.recyclerView, history.adapter.data.indexOfFirst { it.content == "订票" })
        assertTrue("不可以修改对方的待办" in StartSupport.visibleText(history.tipDialog.window!!.decorView))
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog() is MenuActionDialog)

        longPress.onItemLongClick(history.adapter, history.binding.recyclerView, history.adapter.data.indexOfFirst { it.content == "买花" })
        StartSupport.clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog() as MenuActionDialog, "删除")
        waitUntil("the delete") { server.store().find("todo") { true }.size == 1 }
        assertEquals("订票", server.store().find("todo") { true }.single().get("content").asString)
    }

    @Test
    fun aTappedPanelItemFillsTheText() {
        val host = Robolectric.buildActivity(TodoActivity::class.java).setup().get()
        val dialog = openCreateDialog(host)
        val recommended = dialog.binding.secondRecyclerView
        recommended.measure(0, 0)
        recommended.layout(0, 0, 1080, 1920)
        recommended.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("约会", dialog.binding.editText.text.toString())
        assertEquals("约会", dialog.selectedItem!!.text)
    }

    // Swiping across many types recycles the pages; a page bound again keeps one item spacing.
    @Test
    fun thePanelPagesKeepOneSpacingWhenSwipedThrough() {
        val type = "{'name':'生活','items':[{'id':1,'iconUrl':'catalog/todo-1.png','text':'约会'}]}"
        server.store().catalog["todoPanel"] = com.google.gson.JsonParser.parseString(
            "{'recommendItems':[],'types':[${List(8) { type }.joinToString(",")}]}")
        val dialog = openCreateDialog(Robolectric.buildActivity(TodoActivity::class.java).setup().get())
        val pages = dialog.binding.viewPager.getChildAt(0) as androidx.recyclerview.widget.RecyclerView
        for (page in (1..7) + (6 downTo 0)) {
            dialog.binding.viewPager.setCurrentItem(page, false)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(pages.childCount > 0)
        for (i in 0 until pages.childCount) {
            assertEquals(1, (pages.getChildAt(i) as androidx.recyclerview.widget.RecyclerView).itemDecorationCount)
        }
    }

    @Test
    fun theFirstOpensGuideLightsTheRecordButtonWhichThenOpensTheCreateDialog() {
        val host = Robolectric.buildActivity(TodoActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val decor = host.window.decorView as android.view.ViewGroup
        val mask = decor.getChildAt(decor.childCount - 1) as android.view.ViewGroup
        val hint = mask.getChildAt(0) as android.widget.TextView
        assertEquals("点击添加待办, 按住说出你想做的事情", hint.text.toString())
        waitUntil("the guide's layout") { hint.width > 0 }
        // The hint sits over the highlight's end, 10dp into it: the highlight is the record button, nothing beside it.
        val record = host.binding.ivBtnRecord
        val at = IntArray(2).also { record.getLocationInWindow(it) }
        val hintAt = IntArray(2).also { hint.getLocationInWindow(it) }
        assertEquals(record.width, host.binding.ivBtnAdd.width)
        assertEquals(at[0] + record.width, hintAt[0] + hint.width)
        assertEquals(at[1] + (10 * host.resources.displayMetrics.density).toInt(), hintAt[1] + hint.height)
        // A tap on the highlight, through the window, takes the guide away; the button it lit then opens the dialog.
        val t = android.os.SystemClock.uptimeMillis()
        val x = at[0] + record.width / 2f
        val y = at[1] + record.height / 2f
        decor.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0))
        decor.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0))
        assertTrue(mask.parent == null)
        openCreateDialog(host)
    }

    /** A short tap on the record button opens the create dialog. */
    private fun openCreateDialog(host: TodoActivity): TodoCreateDialog {
        val record = host.binding.ivBtnRecord
        val t = android.os.SystemClock.uptimeMillis()
        record.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        record.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 0f, 0f, 0))
        var dialog: TodoCreateDialog? = null
        waitUntil("the create dialog") {
            dialog = org.robolectric.shadows.ShadowDialog.getShownDialogs().filterIsInstance<TodoCreateDialog>().firstOrNull()
            dialog?.isShowing == true
        }
        return dialog!!
    }

    @Test
    fun alarmShowsTheQueuedCardsAndClosesWhenEmpty() {
        val todo = todoToday("喝水")
        TodoAlarmActivity.pendingTodos = arrayListOf(todo)
        // Robolectric's MediaPlayer plays only sources it has been told about: the alarm sound.
        ShadowMediaPlayer.addMediaInfo(
            DataSource.toDataSource("android.resource://${RuntimeEnvironment.getApplication().packageName}/${com.melvoza.greasy.R.raw.todo_alarm}"),
            ShadowMediaPlayer.MediaInfo(1000, 0)
        )
        val controller = Robolectric.buildActivity(TodoAlarmActivity::class.java)
        // The cards' time pattern is blanked in the code (README, Hidden strings): the queued card is
        // listed, and drawing it throws.
        assertThrows(IllegalArgumentException::class.java) { controller.setup() }
        val alarm = controller.get()
        assertEquals(1, alarm.adapter.data.size)
        alarm.onEmpty()
        assertTrue(alarm.isFinishing)
    }

    // A batch launched while the alarm screen is on top reuses it (single top) and its cards become that batch.
    @Test
    fun alarmOnTopShowsALaterBatch() {
        // Opened with no cards, as drawing one throws (the blanked time pattern above).
        TodoAlarmActivity.pendingTodos = arrayListOf()
        ShadowMediaPlayer.addMediaInfo(
            DataSource.toDataSource("android.resource://${RuntimeEnvironment.getApplication().packageName}/${com.melvoza.greasy.R.raw.todo_alarm}"),
            ShadowMediaPlayer.MediaInfo(1000, 0)
        )
        val controller = Robolectric.buildActivity(TodoAlarmActivity::class.java).setup()
        val alarm = controller.get()
        TodoAlarmActivity.AlarmLauncher.start2(alarm, arrayListOf(todoToday("吃药"), todoToday("散步")))
        controller.newIntent(shadowOf(alarm).nextStartedActivity)
        assertEquals(listOf("吃药", "散步"), alarm.adapter.data.map { it.content })
    }

    @Test
    fun weatherSwitchIsStored() {
        val setting = Robolectric.buildActivity(TodoSettingActivity::class.java).setup().get()
        val switch = setting.findViewById<androidx.appcompat.widget.SwitchCompat>(com.melvoza.greasy.R.id.switchView)
        assertTrue(switch.isChecked)
        switch.performClick()
        assertFalse(getUserPreferences().getBoolean("isShowTodoWeather", true))
    }

    @Test
    fun createByTextWithoutATimeStopsOnTheBlankedNowPattern() {
        val dialog = openCreateDialog(Robolectric.buildActivity(TodoActivity::class.java).setup().get())
        dialog.binding.editText.setText("买菜")
        // No time was chosen, and the numeric "now" pattern used then is blanked (README, Hidden strings).
        assertThrows(IllegalArgumentException::class.java) { dialog.binding.ivBtnSend.performClick() }
        assertTrue(server.store().find("todo") { true }.isEmpty())
    }

    @Test
    fun settingsBackCloses() {
        val setting = Robolectric.buildActivity(TodoSettingActivity::class.java).setup().get()
        setting.findViewById<android.view.View>(com.melvoza.greasy.R.id.ivBtnBack).performClick()
        assertTrue(setting.isFinishing)
    }
}

/*
 * Exercises the memorial screens under Robolectric against a fresh server, with the database
 * cleared and a seeded user signed in before each test. postMemorial fetches the user's important
 * event, posts a dynamic in it through the API and reads back the id of the newest stored post.
 * preview opens MemorialPreviewActivity with that id and waits for its data. The tests then drive
 * the list header, the add button, the preview, its share and more sheet, and the background
 * screen, checking started activities and stored fields.
 */
package com.melvoza.greasy.ui.memorial

import api.DynamicApi
import app.net.crypto.ServiceFactory
import com.melvoza.greasy.StartSupport
import com.melvoza.greasy.persistence.database.getDatabase
import com.melvoza.greasy.persistence.entity.DynamicData
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melvoza.greasy.R
import com.melvoza.greasy.ui.dynamic.activity.DynamicShareActivity
import com.melvoza.greasy.ui.dynamic.activity.PostEventActivity
import com.melvoza.greasy.ui.dynamic.dialog.DynamicDetailMoreDialog
import org.junit.After
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.server.StandInServer

// Memorials: the list with its "first in love" header, as the home screen's memorial entry opens it; the
// preview, its share and its more sheet; the background change.
@RunWith(RobolectricTestRunner::class)
class MemorialTest {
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

    /** A memorial is a post in the user's "important" event; its id. */
    private fun postMemorial(title: String): Long {
        val api = ServiceFactory.create(DynamicApi::class.java)
        // execute() runs the call synchronously on the test thread, so the post below is stored
        // before its id is read.
        val important = api.fetchImportantEvent(seeded.userId).execute().body()!!.data
        api.postDynamicData(DynamicData(userId = seeded.userId).apply {
            this.title = title
            eventList = arrayListOf(important)
        }).execute()
        // The last "post" row is the one just added; its "eid" is the id the screens take as
        // "dynamicId".
        return server.store().find("post") { true }.last().get("eid").asLong
    }

    private fun preview(id: Long): MemorialPreviewActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MemorialPreviewActivity::class.java).putExtra("dynamicId", id)
        val preview = Robolectric.buildActivity(MemorialPreviewActivity::class.java, intent).setup().get()
        // The preview loads its data asynchronously, so the test polls until it is set.
        StartSupport.idleUntil { preview.dynamicData != null }
        return preview
    }

    @Test
    fun listShowsTheFirstMemorialAsItsHeader() {
        postMemorial("第一次约会")
        val activity = Robolectric.buildActivity(MemorialActivity::class.java).setup().get()
        // The header is bound only once the view model's memorial value is set.
        StartSupport.idleUntil { activity.viewModel.memorial.value != null }
        assertEquals("第一次约会", activity.binding.tvDescription.text.toString())
    }

    @Test
    fun addOpensThePostScreenWithTheImportantEvent() {
        val activity = Robolectric.buildActivity(MemorialActivity::class.java).setup().get()
        activity.binding.ivBtnMemorialAdd.performClick()
        var next: Intent? = null
        // The start may be recorded only after idling, so it is polled and captured in next.
        StartSupport.idleUntil { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
        assertEquals(PostEventActivity::class.java.name, next!!.component!!.className)
        // The start made the post helper, a singleton holding the API of this test's server: cleared, so a
        // later test's post gets one of its own (statics are shared across the suite).
        com.melvoza.greasy.ui.upload.service.PostDynamicDataHelper::class.java.getDeclaredField("instance")
            .apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun previewShowsTheMemorial() {
        val preview = preview(postMemorial("第一次旅行"))
        assertEquals("第一次旅行", preview.binding.tvTitle.text.toString())
    }

    @Test
    fun previewShareOpensTheDynamicShare() {
        val id = postMemorial("第一次看海")
        val preview = preview(id)
        preview.binding.ivBtnShare.performClick()
        val next = shadowOf(preview).nextStartedActivity
        assertEquals(DynamicShareActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun theMoreSheetClosesBeforeTheBackgroundScreenOpens() {
        val preview = preview(postMemorial("纪念日"))
        preview.binding.ivBtnSetting.performClick()
        val sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog() as DynamicDetailMoreDialog
        val menu = sheet.binding.menuList
        // Measuring and laying out at 1080 by 1920 creates the rows' view holders; without a
        // layout findViewHolderForAdapterPosition returns null.
        menu.measure(0, 0); menu.layout(0, 0, 1080, 1920)
        (0 until menu.adapter!!.itemCount).map { menu.findViewHolderForAdapterPosition(it)!!.itemView }
            .single { "更换背景" in StartSupport.visibleText(it) }.performClick()
        // The sheet is already closed when the next activity start is recorded.
        assertFalse(sheet.isShowing)
        assertEquals(MemorialChangeBackgroundActivity::class.java.name, shadowOf(preview).nextStartedActivity.component!!.className)
    }

    @Test
    fun changeBackgroundStoresTheChosenRecommendation() {
        val id = postMemorial("纪念")
        val intent = Intent(RuntimeEnvironment.getApplication(), MemorialChangeBackgroundActivity::class.java).putExtra("dynamicId", id)
        val change = Robolectric.buildActivity(MemorialChangeBackgroundActivity::class.java, intent).setup().get()
        // Recommendations load asynchronously; the list is laid out only after they arrive.
        StartSupport.idleUntil { change.adapter.data.isNotEmpty() }
        val list = change.findViewById<RecyclerView>(R.id.recyclerView)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // With row 0 chosen, confirming saves the choice and finishes the screen.
        change.findViewById<View>(R.id.tvBtnOk).performClick()
        StartSupport.idleUntil { change.isFinishing }
        // The stored "bgUrl" of this post must be the first recommendation.
        val stored = server.store().find("post") { it.get("eid").asLong == id }[0].get("bgUrl").asString
        assertEquals(change.adapter.data[0], stored)
    }
}

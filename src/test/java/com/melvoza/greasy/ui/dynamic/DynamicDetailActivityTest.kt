package com.melvoza.greasy.ui.dynamic

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import api.DynamicApi
import app.net.crypto.ServiceFactory
import com.melvoza.greasy.StartSupport
import com.melvoza.greasy.persistence.entity.DynamicData
import com.melvoza.greasy.persistence.entity.DynamicMessage
import com.melvoza.greasy.persistence.entity.GalleryMedia
import com.melvoza.greasy.ui.dynamic.activity.DynamicDetailActivity
import com.melvoza.greasy.ui.dynamic.activity.DynamicMediaPreviewActivity
import com.melvoza.greasy.ui.widget.VideoImageView
import com.melvoza.greasy.ui.location.activity.LocationPreviewActivity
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
import standin.server.StandInServer

// A post's detail, opened with the extras the feed and the home widget give: the author, the
// quoted text and the comments come from the server (a post without media shows no page counter);
// a text comment goes back to it.
@RunWith(RobolectricTestRunner::class)
class DynamicDetailActivityTest {
    private lateinit var server: StandInServer
    private lateinit var seeded: StandInServer.Seeded
    private val api get() = ServiceFactory.create(DynamicApi::class.java)

    @Before
    fun setUp() {
        server = StartSupport.startServer()
        seeded = StartSupport.signInSeeded(server)
        api.postDynamicData(DynamicData(userId = seeded.userId).apply {
            title = "海边"
            content = "第一次一起看海"
        }).execute()
    }

    @After
    fun tearDown() = server.stop()

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun showsThePostAndSendsAComment() {
        val dynamicId = api.fetchDynamicList(seeded.userId, 0, 1, 10).execute().body()!!.data[0].dynamicId
        val intent = Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity::class.java)
            .putExtra("dynamicId", dynamicId)
            .putExtra("isCpHistoryData", false)
        val activity = Robolectric.buildActivity(DynamicDetailActivity::class.java, intent).setup().get()

        waitFor { activity.binding.tvNickName.text.isNotEmpty() }
        assertEquals("Alex", activity.binding.tvNickName.text.toString())
        assertTrue(activity.binding.tvContent.text.toString().contains("第一次一起看海"))
        // The post has no media: no pager and no page counter.
        assertFalse(activity.binding.viewPager.isShown)
        assertFalse(activity.binding.pageIndicator.isShown)

        // The comment goes out through the screen's own send path (the input panel's callback).
        val message = com.melvoza.greasy.persistence.entity.WLSMessage.createTextMessage("好想再去一次")
        assertTrue(activity.sendMessage(message))
        waitFor { activity.messageAdapter.data.isNotEmpty() }
        val comments = api.fetchDynamicDetail(seeded.userId, dynamicId).execute().body()!!.data.msgList
        assertEquals(listOf("好想再去一次"), comments.map(DynamicMessage::text))
    }

    @Test
    fun thePostsPlaceOpensItsPreview() {
        api.postDynamicData(DynamicData(userId = seeded.userId).apply {
            content = "西湖"
            address = "杭州市西湖区"
            latitude = 30.25
            longitude = 120.15
        }).execute()
        val dynamicId = api.fetchDynamicList(seeded.userId, 0, 1, 10).execute().body()!!.data.first { it.content == "西湖" }.dynamicId
        val intent = Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity::class.java).putExtra("dynamicId", dynamicId)
        val activity = Robolectric.buildActivity(DynamicDetailActivity::class.java, intent).setup().get()
        waitFor { activity.viewModel.dynamicData.value != null }
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        activity.binding.llAddressArea.performClick()
        val preview = Robolectric.buildActivity(LocationPreviewActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        waitFor { shadowOf(preview.findViewById<android.webkit.WebView>(com.melvoza.greasy.R.id.mapView)).lastLoadDataWithBaseURL != null }
        assertEquals("杭州市西湖区", preview.findViewById<android.widget.TextView>(com.melvoza.greasy.R.id.addressText).text.toString())
        // The page marks the place: its template's coordinates are filled in.
        val page = shadowOf(preview.findViewById<android.webkit.WebView>(com.melvoza.greasy.R.id.mapView)).lastLoadDataWithBaseURL.data
        assertTrue(page.contains("30.2") && page.contains("120.1") && !page.contains("{{"))
    }

    // Recreated (a rotation), the post's photo page comes back, and a tap on it still opens the
    // preview.
    @Test
    fun thePhotoPageComesBackAfterTheScreenIsRecreated() {
        api.postDynamicData(DynamicData(userId = seeded.userId).apply {
            content = "日落"
            picList = arrayListOf(GalleryMedia(type = 0, url = "http://127.0.0.1:1/sunset.jpg"))
        }).execute()
        val dynamicId = api.fetchDynamicList(seeded.userId, 0, 1, 10).execute().body()!!.data.first { it.content == "日落" }.dynamicId
        val intent = Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity::class.java).putExtra("dynamicId", dynamicId)
        val controller = Robolectric.buildActivity(DynamicDetailActivity::class.java, intent).setup()
        waitFor { controller.get().imageAdapter.itemCount == 1 }
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = controller.get()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<DynamicDetailActivity.MediaPreviewFragment>().single()
        assertEquals("http://127.0.0.1:1/sunset.jpg", page.requireView().findViewById<VideoImageView>(com.melvoza.greasy.R.id.touImg).url)
        page.requireView().performClick()
        assertEquals(DynamicMediaPreviewActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}

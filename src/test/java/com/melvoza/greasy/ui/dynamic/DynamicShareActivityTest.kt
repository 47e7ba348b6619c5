/*
 * Drives DynamicShareActivity against a test server; setUp posts one titled post for the seeded
 * user. The test waits for the QR code, then clicks share channels in the action list by adapter
 * position. It reads the tip dialog's text to learn each outcome. waitFor polls for up to ten
 * seconds and then drains the looper once more, so the last queued work runs before the
 * assertions.
 */
package com.melvoza.greasy.ui.dynamic

import android.Manifest
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import api.DynamicApi
import app.net.crypto.ServiceFactory
import com.melvoza.greasy.R
import com.melvoza.greasy.StartSupport
import com.melvoza.greasy.persistence.entity.DynamicData
import com.melvoza.greasy.ui.dynamic.activity.DynamicShareActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer
import java.io.File
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowLooper

// The share poster of one post: the poster and its QR code come from the server; WeChat (the
// ShareSDK stand-in has no client) reports its missing client; saving copies the poster to DCIM.
@RunWith(RobolectricTestRunner::class)
class DynamicShareActivityTest {
    private lateinit var server: StandInServer
    private lateinit var seeded: StandInServer.Seeded
    private val api get() = ServiceFactory.create(DynamicApi::class.java)

    @Before
    fun setUp() {
        server = StartSupport.startServer()
        seeded = StartSupport.signInSeeded(server)
        api.postDynamicData(DynamicData(userId = seeded.userId).apply {
            title = "海报"
            content = "一起去爬山"
        }).execute()
    }

    @After
    fun tearDown() = server.stop()

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The tip text is the third child of the tip dialog's contentPanel. tipDialog is read from the
     * activity on each call.
     */
    private fun tipText(activity: DynamicShareActivity): String =
        (activity.tipDialog.findViewById<LinearLayout>(R.id.contentPanel).getChildAt(2) as TextView).text.toString()

    @Test
    fun posterWithQrCodeSharesAndSaves() {
        val dynamicId = api.fetchDynamicList(seeded.userId, 0, 1, 10).execute().body()!!.data[0].dynamicId
        // The post id travels in the "id" extra.
        val intent = Intent(RuntimeEnvironment.getApplication(), DynamicShareActivity::class.java).putExtra("id", dynamicId)
        val activity = Robolectric.buildActivity(DynamicShareActivity::class.java, intent).setup().get()

        // Waits on the QR drawable; the checks that follow assume the poster has been filled by
        // then.
        waitFor { activity.binding.ivQrCode.drawable != null }
        assertEquals(View.VISIBLE, activity.binding.clPosterPreview.visibility)
        assertEquals("海报", activity.binding.tvTitle.text.toString())
        assertNotNull(activity.shareLink)
        assertNotNull(activity.binding.ivQrCode.drawable)
        // The next frames lay the now visible poster out (the share image is drawn from it).
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)

        val actions = activity.binding.rvShareAction
        // A RecyclerView creates holders only during layout, so the list is measured and laid out
        // at 1080 by 1920 by hand before any item can be found.
        actions.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        actions.layout(0, 0, 1080, 1920)
        // Scrolls the wanted position into range and lays out again so its holder exists. The !!
        // fails the test if that position was not bound.
        fun click(position: Int) {
            actions.scrollToPosition(position)
            actions.layout(0, 0, 1080, 1920)
            actions.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        }

        // WeChat first: the poster is written, then the stand-in reports no client.
        click(0)
        waitFor { tipText(activity) == activity.getString(R.string.wechat_client_inavailable) }
        assertEquals(activity.getString(R.string.wechat_client_inavailable), tipText(activity))
        // shareImage is the poster written to a file before WeChat is tried; a non-empty file
        // shows the drawing worked.
        assertTrue(activity.shareImage!!.length() > 0)

        // Save (the seventh channel): with storage granted the poster is copied under DCIM/Camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        click(6)
        // The save tip text is awaited in the same tip dialog that showed the WeChat message.
        waitFor { tipText(activity) == "图片保存成功" }
        assertEquals("图片保存成功", tipText(activity))
        val camera = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera")
        // The file name is not fixed, so any IMG_ file with content counts.
        assertTrue(camera.listFiles()!!.any { it.name.startsWith("IMG_") && it.length() > 0 })
    }
}

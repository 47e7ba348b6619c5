package com.melvoza.greasy.ui.dynamic

import android.Manifest
import android.graphics.Bitmap
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import app.sync.OssManager
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.R
import com.melvoza.greasy.StartSupport
import com.melvoza.greasy.persistence.entity.GalleryMedia
import com.melvoza.greasy.ui.dynamic.activity.DynamicMediaPreviewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.server.StandInServer
import java.io.ByteArrayOutputStream
import java.io.File

// The media preview a feed's paid media open: it opens on the tapped item, and its save button
// copies the item (already on the device) into DCIM/Camera.
@RunWith(RobolectricTestRunner::class)
class DynamicMediaPreviewActivityTest {
    @Test
    fun opensOnTheTappedItemAndSavesIt() {
        val app = RuntimeEnvironment.getApplication()
        val files = listOf("first.jpg", "second.jpg").map { name ->
            File(app.cacheDir, "preview-$name").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        }
        val medias = ArrayList(files.mapIndexed { i, f -> GalleryMedia(serverId = i + 1L, type = 0, path = f.absolutePath) })
        val from = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        DynamicMediaPreviewActivity.Launcher.start(from, 1, medias)
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(1, intent.getIntExtra("position", -1))

        val activity = Robolectric.buildActivity(DynamicMediaPreviewActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val page = activity.supportFragmentManager.fragments
            .filterIsInstance<DynamicMediaPreviewActivity.MediaPreviewFragment>()
            .first { it.lifecycle.currentState == Lifecycle.State.RESUMED }
        assertEquals(View.VISIBLE, page.binding.pvPreview.visibility)
        assertEquals(View.GONE, page.binding.seekBar.visibility)

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        page.binding.ivWatchVideoSaveLocal.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val tip = ShadowDialog.getLatestDialog()
        assertEquals("保存成功", (tip.findViewById<LinearLayout>(R.id.contentPanel).getChildAt(2) as TextView).text.toString())
        val saved = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/preview-second.jpg")
        assertTrue(saved.exists())
        assertEquals(64L, saved.length())
    }

    // Recreated (a rotation), the preview shows its item again and the save button still saves it.
    @Test
    fun afterTheScreenIsRecreatedThePageStillSavesItsItem() {
        val app = RuntimeEnvironment.getApplication()
        val file = File(app.cacheDir, "preview-recreated.jpg").apply { writeBytes(ByteArray(32)) }
        val from = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        DynamicMediaPreviewActivity.Launcher.start(from, 0, arrayListOf(GalleryMedia(serverId = 1, type = 0, path = file.absolutePath)))
        val controller = Robolectric.buildActivity(DynamicMediaPreviewActivity::class.java, shadowOf(from).nextStartedActivity).setup()
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val page = controller.get().supportFragmentManager.fragments.filterIsInstance<DynamicMediaPreviewActivity.MediaPreviewFragment>().single()
        assertEquals(View.VISIBLE, page.binding.pvPreview.visibility)

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        page.binding.ivWatchVideoSaveLocal.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/preview-recreated.jpg").exists())
    }

    // A media not yet on the device: its page downloads it from OSS under a progress ring, and the
    // ring goes once the photo shows.
    @Test
    fun theDownloadRingGoesWhenThePhotoShows() {
        val server = StartSupport.startServer()
        try {
            StartSupport.signInSeeded(server)
            val before = OssManager.ossClient()
            OssManager.init()
            waitFor { OssManager.ossClient() != null && OssManager.ossClient() !== before }
            val photo = ByteArrayOutputStream().also { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
            server.oss().objects["${StandInServer.BUCKET}/dynamic/sea.jpg"] = photo.toByteArray()
            val media = GalleryMedia(serverId = 1, type = 0, path = "", objectKey = "dynamic/sea.jpg")
            File(media.localPath).delete()

            val from = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
            DynamicMediaPreviewActivity.Launcher.start(from, 0, arrayListOf(media))
            val activity = Robolectric.buildActivity(DynamicMediaPreviewActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
            val page = activity.supportFragmentManager.fragments.filterIsInstance<DynamicMediaPreviewActivity.MediaPreviewFragment>().single()
            waitFor { page.binding.pvPreview.isShown }

            assertEquals(photo.size().toLong(), File(media.localPath).length())
            assertFalse(page.binding.progressView.isShown)
        } finally {
            server.stop()
        }
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}

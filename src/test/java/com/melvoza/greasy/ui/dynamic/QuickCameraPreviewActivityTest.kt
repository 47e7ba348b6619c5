package com.melvoza.greasy.ui.dynamic

import android.content.Intent
import android.os.Looper
import android.view.View
import com.melvoza.greasy.ui.dynamic.activity.QuickCameraPreviewActivity
import com.netease.nim.uikit.common.media.model.GLImage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// The quick camera's preview, opened with the extras the camera's strip gives (the tapped
// position and the shots taken): it opens on the tapped shot, a video with its player controls.
@RunWith(RobolectricTestRunner::class)
class QuickCameraPreviewActivityTest {
    @Test
    fun opensOnTheTappedShotAndGoesBack() {
        val shots = arrayListOf(
            GLImage.Builder.newBuilder().setId(1).setPath("/sdcard/DCIM/a.jpg").setMimeType("image/jpeg").build(),
            GLImage.Builder.newBuilder().setId(2).setPath("/sdcard/DCIM/b.mp4").setMimeType("video/mp4").setDuration(3000).build()
        )
        val intent = Intent(RuntimeEnvironment.getApplication(), QuickCameraPreviewActivity::class.java)
            .putExtra("selected_image_position", 1)
            .putExtra("extra_image_items", shots)
        val activity = Robolectric.buildActivity(QuickCameraPreviewActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, activity.binding.photoViewPager.currentItem)
        assertEquals(1, activity.selectedPosition)
        val page = activity.supportFragmentManager.fragments
            .filterIsInstance<QuickCameraPreviewActivity.ContentFragment>().first { it.isResumed }
        assertEquals(shots[1], page.image)
        assertEquals(View.VISIBLE, page.binding.flVideoContainer.visibility)
        assertEquals(View.VISIBLE, page.binding.constraintLayout.visibility)
        assertEquals(View.GONE, page.binding.pvPreview.visibility)

        activity.binding.ivBtnBack.performClick()
        assertTrue(activity.isFinishing)
    }
}

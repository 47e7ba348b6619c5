package com.melvoza.greasy.ui.dynamic

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import com.melvoza.greasy.ui.dynamic.activity.QuickCameraActivity
import com.melvoza.greasy.ui.dynamic.activity.QuickCameraPreviewActivity
import com.netease.nim.uikit.common.media.imagepicker.data.ImageFolder
import com.netease.nim.uikit.common.media.model.GLImage
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.VideoResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

// The quick camera's preview, opened with the extras the camera's strip gives (the tapped
// position and the shots taken): it opens on the tapped shot, a video with its player controls.
@RunWith(RobolectricTestRunner::class)
class QuickCameraPreviewActivityTest {
    private val stripShots = arrayListOf(
        GLImage.Builder.newBuilder().setId(1).setPath("/sdcard/DCIM/a.jpg").setMimeType("image/jpeg").build(),
        GLImage.Builder.newBuilder().setId(2).setPath("/sdcard/DCIM/b.mp4").setMimeType("video/mp4").setDuration(3000).build()
    )

    /** The preview as the camera's strip opens it, on the second shot (the video). */
    private fun onTheVideo() = Intent(RuntimeEnvironment.getApplication(), QuickCameraPreviewActivity::class.java)
        .putExtra("selected_image_position", 1)
        .putExtra("extra_image_items", stripShots)

    @Test
    fun opensOnTheTappedShotAndGoesBack() {
        val activity = Robolectric.buildActivity(QuickCameraPreviewActivity::class.java, onTheVideo()).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, activity.binding.photoViewPager.currentItem)
        assertEquals(1, activity.selectedPosition)
        val page = activity.supportFragmentManager.fragments
            .filterIsInstance<QuickCameraPreviewActivity.ContentFragment>().first { it.isResumed }
        assertEquals(stripShots[1], page.image)
        assertEquals(View.VISIBLE, page.binding.flVideoContainer.visibility)
        assertEquals(View.VISIBLE, page.binding.constraintLayout.visibility)
        assertEquals(View.GONE, page.binding.pvPreview.visibility)

        activity.binding.ivBtnBack.performClick()
        assertTrue(activity.isFinishing)
    }

    // Turning the device rebuilds the preview; the restored page still shows the tapped video.
    @Test
    fun theShownShotSurvivesARecreate() {
        val controller = Robolectric.buildActivity(QuickCameraPreviewActivity::class.java, onTheVideo()).setup()
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()

        val page = controller.get().supportFragmentManager.fragments
            .filterIsInstance<QuickCameraPreviewActivity.ContentFragment>().first { it.isResumed }
        assertEquals(stripShots[1], page.image)
        assertEquals(View.VISIBLE, page.binding.flVideoContainer.visibility)
    }

    // The quick camera's album: tapping two photos selects both and shows them in the camera's
    // preview pager, on the last one tapped.
    @Test
    fun theCameraPicksTwoPhotosIntoItsPreview() {
        val app = RuntimeEnvironment.getApplication()
        val camera = openTheCamera()
        val shots = listOf("a.jpg", "b.jpg").mapIndexed { i, name ->
            val file = File(app.cacheDir, name)
            file.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
            GLImage.Builder.newBuilder().setId(i + 1L).setName(name).setPath(file.absolutePath).setMimeType("image/jpeg").build()
                .apply { size = file.length(); width = 64; height = 48 }
        }
        // What the album loader hands over (the stand-in loader reads MediaStore, which is empty here).
        camera.onImagesLoaded(arrayListOf(ImageFolder().apply { images = ArrayList(shots) }))
        nextFrames()

        val album = camera.binding.thumbnailRecyclerView
        album.getChildAt(0).performClick()
        nextFrames()
        album.getChildAt(1).performClick()
        nextFrames()

        assertEquals(shots, camera.previewAdapter.data)
        assertEquals(View.VISIBLE, camera.binding.previewViewPager.visibility)
        assertEquals(1, camera.binding.previewViewPager.currentItem)
        assertTrue(camera.binding.tvBtnOk.isEnabled)
    }

    // With nine picked, a clip too short to keep is refused and the nine stay picked.
    @Test
    fun aFullSelectionKeepsItsItemsWhenATooShortClipIsRefused() {
        val app = RuntimeEnvironment.getApplication()
        val camera = openTheCamera()
        val picked = (1..9L).map { GLImage.Builder.newBuilder().setId(it).setPath("/sdcard/DCIM/$it.jpg").setMimeType("image/jpeg").build() }
        picked.forEach { camera.imagePicker.selectImage(it, true) }
        // The recorded clip as the camera hands it to its listeners (the file holds no readable duration).
        val clip = VideoResult.Stub::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
            .apply { file = File(app.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(1)) } }
        val result = VideoResult::class.java.getDeclaredConstructor(VideoResult.Stub::class.java).apply { isAccessible = true }.newInstance(clip)
        val listeners = CameraView::class.java.getDeclaredField("mListeners").apply { isAccessible = true }.get(camera.binding.cameraView)
        (listeners as List<*>).filterIsInstance<CameraListener>().forEach { it.onVideoTaken(result) }

        assertEquals(picked, camera.imagePicker.selectedImages)
    }

    /** The quick camera with its storage, camera and microphone permissions granted. */
    private fun openTheCamera(): QuickCameraActivity {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        return Robolectric.buildActivity(QuickCameraActivity::class.java).setup().get()
    }

    /** Runs the main looper 100 ms on, so the screen lays out what changed. */
    private fun nextFrames() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
}

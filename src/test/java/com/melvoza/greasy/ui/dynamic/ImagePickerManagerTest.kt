/*
 * Tests the ImagePickerManager singleton directly. getInstance() shares one picker across tests,
 * so each test clears it first. checkSelectable returns null for an allowed item and a non-null
 * reason otherwise.
 */
package com.melvoza.greasy.ui.dynamic

import com.melvoza.greasy.ui.dynamic.activity.ImagePickerManager
import com.netease.nim.uikit.common.media.model.GLImage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// The picker rules the post and quick-camera screens rest on: at most nine items, videos of at
// least one second and at most 100 MB, numbers in the order of picking.
@RunWith(RobolectricTestRunner::class)
class ImagePickerManagerTest {
    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * Defaults give a 1 KB JPEG with no duration; videos pass a mime type, a duration in
     * milliseconds and a size in bytes.
     */
    private fun image(path: String, mime: String = "image/jpeg", duration: Long = 0, size: Long = 1024) =
        GLImage.Builder.newBuilder().setPath(path).setMimeType(mime).setDuration(duration).setSize(size).build()

    @Test
    fun numbersFollowThePickingOrderAndStopAtNine() {
        val picker = ImagePickerManager.getInstance().apply { clear() }
        val images = (1..10).map { image("/sdcard/DCIM/$it.jpg") }
        // Each of the first nine items passes checkSelectable before it is selected.
        images.take(9).forEach { assertNull(picker.checkSelectable(context, it)); picker.selectImage(it, true) }

        // indexOfSelected counts from 1 and gives 0 for an unselected item; images[1] was picked
        // second, so it is 2.
        assertEquals(2, picker.indexOfSelected(images[1]))
        assertEquals(0, picker.indexOfSelected(images[9]))
        assertNotNull(picker.checkSelectable(context, images[9]))
        picker.selectImage(images[0], false)
        // With images[0] unselected, images[1] moves up to number 1, so numbers are kept without
        // gaps.
        assertEquals(1, picker.indexOfSelected(images[1]))
        picker.clear()
    }

    @Test
    fun refusesShortAndLargeVideos() {
        val picker = ImagePickerManager.getInstance().apply { clear() }
        // 500 ms is under one second and 101 MB is over 100 MB, so both are refused; 10 MB at 5
        // seconds passes both limits.
        assertNotNull(picker.checkSelectable(context, image("/a.mp4", "video/mp4", duration = 500)))
        assertNotNull(picker.checkSelectable(context, image("/b.mp4", "video/mp4", duration = 5000, size = 101L * 1024 * 1024)))
        assertNull(picker.checkSelectable(context, image("/c.mp4", "video/mp4", duration = 5000, size = 10L * 1024 * 1024)))
    }
}

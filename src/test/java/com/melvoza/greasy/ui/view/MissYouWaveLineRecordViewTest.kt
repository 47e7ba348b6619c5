/*
 * Builds MissYouWaveLineRecordView in code with no attributes and sends it a volume before any
 * layout. The test passes if the view's handler already exists and neither sendVolume nor the
 * later layout throws.
 */
package com.melvoza.greasy.ui.view

import android.app.Activity
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

// The miss-you recording waves: volume fed at once after the view is built reaches its handler.
@RunWith(RobolectricTestRunner::class)
class MissYouWaveLineRecordViewTest {
    @Test
    fun volumeRightAfterConstructionIsAccepted() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = MissYouWaveLineRecordView(activity, null)
        assertNotNull(view.handler)
        view.sendVolume(40)
        view.layout(0, 0, 300, 60)
    }
}

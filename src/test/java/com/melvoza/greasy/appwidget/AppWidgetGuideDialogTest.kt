/*
 * Opens AppWidgetGuideDialog through GuideLauncher.show on a plain AppCompatActivity, then checks
 * that tapping its card leads to the dialog closing once the pin request is answered. Pin support
 * is switched on in the shadow AppWidgetManager before the guide opens, because the dialog's tap
 * asks that manager to pin.
 */
package com.melvoza.greasy.appwidget

import android.appwidget.AppWidgetManager
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

// The guide opens as its callers open it; a tap on the card asks the launcher to pin the widget,
// and the launcher's answer (the callback PendingIntent) closes the guide.
@RunWith(RobolectricTestRunner::class)
class AppWidgetGuideDialogTest {
    @Test
    fun tapRequestsPinAndAnswerClosesGuide() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Set before show, so the guide sees a launcher that accepts pin requests.
        shadowOf(AppWidgetManager.getInstance(activity)).setRequestPinAppWidgetSupported(true)

        AppWidgetGuideDialog.GuideLauncher.show(activity)
        val dialog = ShadowDialog.getLatestDialog() as AppWidgetGuideDialog
        assertTrue(dialog.isShowing)

        // The shadow launcher pins at once and sends the callback PendingIntent.
        dialog.binding.root.performClick()
        // The callback reaches the dialog through the main looper, so it closes only after the
        // looper runs.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
    }
}

/*
 * Exercises LoadingDialog directly on a bare Activity, with no server involved. The parts helper
 * reads the dialog's contentPanel and takes children 0, 1 and 2 as spinner, result icon and text,
 * so the tests depend on that child order. Timing is driven by advancing the paused main looper by
 * exact durations. This lets a test check that the dialog is still open just before its delay ends
 * and closed after it.
 */
package com.melvoza.greasy.ui.dialog

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.melvoza.greasy.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

// The loading HUD every screen uses: a spinner while loading, then a result that closes itself.
@RunWith(RobolectricTestRunner::class)
class LoadingDialogTest {

    /**
     * JUnit makes a new test instance per method, so every test gets its own activity for its
     * dialogs.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun parts(dialog: LoadingDialog): Triple<View, ImageView, TextView> {
        val panel = dialog.findViewById<LinearLayout>(R.id.contentPanel)
        // These casts fail if the first three children of the panel change order or type.
        return Triple(panel.getChildAt(0), panel.getChildAt(1) as ImageView, panel.getChildAt(2) as TextView)
    }

    @Test
    fun loadingThenSuccessClosesAfterItsDelay() {
        val dialog = LoadingDialog.LoadingDialogFactory.create(activity)
        // displayText both shows the dialog and puts it in the loading state.
        dialog.displayText("加载中")
        assertTrue(dialog.isShowing)
        val (spinner, icon, text) = parts(dialog)
        assertEquals(View.VISIBLE, spinner.visibility)
        assertEquals(View.GONE, icon.visibility)
        assertEquals("加载中", text.text.toString())

        // Callers pass 2 for a success ("保存成功", "支付成功").
        dialog.displayMessage("保存成功", 2, 2000L)
        assertEquals(View.GONE, spinner.visibility)
        assertEquals(View.VISIBLE, icon.visibility)
        // createdFromResId ties the drawable to the resource it came from, so the exact success
        // icon is checked.
        assertEquals(R.drawable.ic_dialog_loading_success, shadowOf(icon.drawable).createdFromResId)
        assertEquals("保存成功", text.text.toString())
        // At 1999 ms the dialog is still open. The later 500 ms moves the clock past the 2000 ms
        // delay plus the frame before the text is on screen.
        ShadowLooper.idleMainLooper(1999L, TimeUnit.MILLISECONDS)
        assertTrue(dialog.isShowing)
        // The delay counts from when the text view is on screen (a frame after show).
        ShadowLooper.idleMainLooper(500L, TimeUnit.MILLISECONDS)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun errorAndWarningShowTheirIcons() {
        val dialog = LoadingDialog.LoadingDialogFactory.create(activity)
        // Callers pass 3 for a failure ("保存失败", exception messages) and 4 for a server message.
        dialog.displayMessage("保存失败", 3, 3000L)
        val (spinner, icon, text) = parts(dialog)
        assertEquals(View.GONE, spinner.visibility)
        assertEquals(R.drawable.ic_dialog_loading_error, shadowOf(icon.drawable).createdFromResId)
        assertEquals("保存失败", text.text.toString())

        dialog.displayMessage("参数错误", 4, 3000L)
        assertEquals(R.drawable.ic_dialog_loading_warn, shadowOf(icon.drawable).createdFromResId)

        // A type of 0 shows only the text, with no icon.
        dialog.displayMessage("请联网后再试", 0, 3000L)
        assertEquals(View.GONE, icon.visibility)
        assertEquals(View.VISIBLE, text.visibility)
    }

    @Test
    fun stateSetBeforeShowingIsAppliedWhenShown() {
        val dialog = LoadingDialog.LoadingDialogFactory.create(activity)
        // Neither call shows the dialog by itself; the stored text and loading state take effect
        // once show() runs.
        dialog.updateText("处理中")
        dialog.showState(LoadingDialog.TAG_DIALOG_STATE_LOADING)
        dialog.show()
        val (spinner, _, text) = parts(dialog)
        assertEquals(View.VISIBLE, spinner.visibility)
        assertEquals("处理中", text.text.toString())
        // The dialog is not cancelable, so the back key cannot close it.
        assertFalse(shadowOf(dialog).isCancelable)
        // Even a zero delay does not close the dialog until the main looper runs.
        dialog.dismissAfter(0L)
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isShowing)
    }
}

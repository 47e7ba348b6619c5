/*
 * Builds NumberPadView in code, attaches it to an activity and records each callback as a string
 * in the order it fires. Clicking 7, 0, backspace and the done key must give exactly "7", "0",
 * "<", "done". Digits therefore arrive as text, and backspace and done fire only their own
 * callbacks, never a digit.
 */
package com.melvoza.greasy.ui.widget

import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView
import com.melvoza.greasy.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

// The recharge / gift-count keypad: digit keys report their digit, backspace and done their own calls.
@RunWith(RobolectricTestRunner::class)
class NumberPadViewTest {
    @Test
    fun keysReportDigitsBackspaceAndDone() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val pad = NumberPadView(activity, null)
        activity.setContentView(FrameLayout(activity).apply { addView(pad) })
        val heard = ArrayList<String>()
        pad.onHandleNumber = { heard.add(it) }
        pad.onBackspace = { heard.add("<") }
        pad.onDone = { heard.add("done") }
        // doneText becomes the label of the done key, as checked below.
        pad.doneText = "赠送"

        pad.findViewById<TextView>(R.id.numberKey_7).performClick()
        pad.findViewById<TextView>(R.id.numberKey_0).performClick()
        pad.findViewById<android.view.View>(R.id.backspaceView).performClick()
        val done = pad.findViewById<TextView>(R.id.textView)
        assertEquals("赠送", done.text.toString())
        done.performClick()
        assertEquals(listOf("7", "0", "<", "done"), heard)
    }
}

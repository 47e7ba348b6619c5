/*
 * Puts a WheelView in a bare activity, gives it data and lays it out, then moves the selection
 * either by scrolling or by setSelectPosition. items is the data padded with offset empty strings
 * at each end, so the selected entry is items[selectedPosition + offset]. Only a scroll reports
 * through the selection listener; setting the position in code does not.
 */
package com.melvoza.greasy.ui.widget.wheelview

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

// The pickers' wheel (year/month, gender, relation): scrolling a row to the middle selects it.
@RunWith(RobolectricTestRunner::class)
class WheelViewTest {

    private fun wheelInActivity(): WheelView {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val wheel = WheelView(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(wheel) })
        return wheel
    }

    private fun layout(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        // Idling the main looper runs anything the wheel posted while being laid out, before the
        // assertions read it.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun scrollingSelectsTheMiddleRowAndReportsIt() {
        val wheel = wheelInActivity()
        val heard = ArrayList<Pair<Int, String?>>()
        wheel.setGetFormatLabel { "年" }
        wheel.setData(listOf("1970", "1971", "1972", "1973", "1974"))
        wheel.setOnWheelViewSelectedChanged { position, data -> heard.add(position to data) }
        layout(wheel)
        // Five visible rows: two empty rows pad each end, so the data starts at row 2.
        assertEquals(2, wheel.offset)
        assertEquals(listOf("", "", "1970", "1971", "1972", "1973", "1974", "", ""), wheel.items)
        assertEquals(0, wheel.selectedPosition)

        val rowHeight = wheel.recyclerView.getChildAt(0).height
        assertTrue(rowHeight > 0)
        // Two row heights move the wheel two rows, from 1970 at index 0 to 1972 at index 2, which
        // is items[2 + 2] = items[4].
        wheel.recyclerView.scrollBy(0, rowHeight * 2)
        assertEquals(2, wheel.selectedPosition)
        assertEquals(listOf(2 to "1972"), heard)
        assertEquals("1972", wheel.items[wheel.selectedPosition + wheel.offset])
        // The middle row shows the item with its unit.
        val middle = wheel.recyclerView.getChildAt(2) as TextView
        assertEquals("1972年", middle.text.toString())
    }

    @Test
    fun selectingInCodeMovesTheWheelWithoutReporting() {
        val wheel = wheelInActivity()
        var heard = 0
        wheel.setData(listOf("男性", "女性"))
        wheel.setOnWheelViewSelectedChanged { _, _ -> heard++ }
        // Set before layout; after layout the wheel still shows index 1.
        wheel.setSelectPosition(1)
        layout(wheel)
        assertEquals(1, wheel.selectedPosition)
        assertEquals("女性", wheel.items[wheel.selectedPosition + wheel.offset])
        // An index outside the data is ignored.
        wheel.setSelectPosition(5)
        assertEquals(1, wheel.selectedPosition)
        // Neither the setSelectPosition(1) nor the ignored setSelectPosition(5) reached the
        // listener.
        assertEquals(0, heard)
    }
}

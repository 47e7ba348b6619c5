/*
 * Builds a 300 by 300 pixel LockPatternView in a bare activity, drives it with synthetic touch
 * events and records what its OnPatternListener reports. Each dot sits in a 100px cell, so draw
 * turns (row, column) pairs into cell centres. The listener writes into fields of the test
 * instance, and JUnit creates a fresh instance per test, so detected and started start empty each
 * time. Patterns are compared as the digit strings serializePattern writes, and deserializePattern
 * turns such a string back into cells.
 */
package com.melvoza.greasy.ui.view

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

// The gesture lock: a finger drawn over the dots becomes the digit string the lock screens hash
// and store (row * 3 + column per dot, as SetGesturePasswordLockActivity.patternToString writes it).
@RunWith(RobolectricTestRunner::class)
class LockPatternViewTest {

    /**
     * Every pattern the view reports when the finger lifts, in order.
     */
    private val detected = ArrayList<List<LockPatternView.Cell>>()
    /**
     * Counts onPatternStart calls; one drag must give exactly one.
     */
    private var started = 0

    private fun lockView(): LockPatternView {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = LockPatternView(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(view, FrameLayout.LayoutParams(300, 300)) })
        // Exact 300 by 300 specs fix the grid size, so the touch coordinates in draw land on known
        // dots.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 300, 300)
        view.setOnPatternListener(object : LockPatternView.OnPatternListener {
            override fun onPatternStart() { started++ }
            override fun onPatternCleared() {}
            override fun onPatternCellAdded() {}
            override fun onPatternDetected(pattern: ArrayList<LockPatternView.Cell>?) { detected.add(pattern!!) }
        })
        return view
    }

    /** Drags through the centres of the given (row, column) dots of a 300px view. */
    private fun draw(view: LockPatternView, vararg dots: Pair<Int, Int>) {
        val t = SystemClock.uptimeMillis()
        fun at(action: Int, d: Pair<Int, Int>) {
            // The centre of dot (row, column) is at x = 50 + column*100 and y = 50 + row*100, so
            // dot (1, 2) is at x 250, y 150. All events share one down time.
            val e = MotionEvent.obtain(t, t, action, 50f + d.second * 100f, 50f + d.first * 100f, 0)
            view.dispatchTouchEvent(e)
            e.recycle()
        }
        at(MotionEvent.ACTION_DOWN, dots.first())
        // Each later dot gets a move in turn, and the up repeats the last dot so the pattern ends
        // there.
        dots.drop(1).forEach { at(MotionEvent.ACTION_MOVE, it) }
        at(MotionEvent.ACTION_UP, dots.last())
    }

    @Test
    fun drawnPatternBecomesTheStoredDigits() {
        val view = lockView()
        // Top row left to right, then down the right column: 0, 1, 2, 5, 8.
        draw(view, 0 to 0, 0 to 1, 0 to 2, 1 to 2, 2 to 2)
        assertEquals(1, started)
        assertEquals(1, detected.size)
        val pattern = detected[0]
        assertEquals("01258", LockPatternView.serializePattern(pattern))
        // The lock screens' own encoding gives the same string.
        assertEquals("01258", pattern.joinToString("") { (it.i * 3 + it.j).toString() })
        assertEquals(pattern, LockPatternView.deserializePattern("01258"))
    }

    @Test
    fun aLineOverAMiddleDotJoinsItAndDotsCountOnce() {
        val view = lockView()
        // Top-left straight to bottom-right passes the centre dot; going back over it adds nothing,
        // and the line from the last dot (bottom-right) to bottom-left passes bottom-middle.
        draw(view, 0 to 0, 2 to 2, 1 to 1, 2 to 0)
        // (0,0) is 0, the passed centre is 4 and (2,2) is 8. The return to the centre adds nothing
        // because 4 is already used. The line on to (2,0)=6 first picks up (2,1)=7.
        assertEquals("04876", LockPatternView.serializePattern(detected[0]))
    }

    @Test
    fun disabledInputIgnoresTouchesAndWrongModeShowsTheCells() {
        val view = lockView()
        view.inputEnabled = false
        draw(view, 0 to 0, 0 to 1, 0 to 2, 1 to 2)
        assertEquals(0, detected.size)
        // These cells are shown without any touch, yet view.pattern holds them.
        view.setDisplayMode(LockPatternView.DisplayMode.Wrong, LockPatternView.deserializePattern("0125"))
        assertEquals(LockPatternView.DisplayMode.Wrong, view.displayMode)
        assertEquals("0125", LockPatternView.serializePattern(view.pattern))
        view.clearPattern()
        assertEquals(0, view.pattern.size)
        assertFalse(view.displayMode == LockPatternView.DisplayMode.Wrong)
    }
}

/*
 * Builds a horizontal row of equally wide WheelView2 wheels from a list of string lists, and keeps
 * one selected index per wheel in values. setWheels rebuilds the whole row at once, and each wheel
 * gets its listener from listenerFor, which subclasses can override.
 */
package com.melvoza.greasy.ui.widget.wheelview.ext

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.melvoza.greasy.ui.widget.wheelview.OnWheelItemSelectedListener
import com.melvoza.greasy.ui.widget.wheelview.WheelView2
import wheelview.WheelValueListener

/**
 * Wheels side by side, one per list given to [setWheels]; [values] holds each wheel's selected
 * position.
 */
open class WheelViewGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    var values: IntArray = IntArray(0)
        protected set

    val wheelCount: Int
        get() = childCount

    init {
        orientation = HORIZONTAL
    }

    /**
     * Replaces the wheels: wheel i shows items[i] with position selected[i] (0 when not given).
     */
    open fun setWheels(items: List<List<String>>, selected: IntArray? = null) {
        removeAllViews()
        // Positions missing from selected, or all of them when selected is null, start at 0. Extra
        // entries in selected are ignored.
        values = IntArray(items.size) { selected?.getOrNull(it) ?: 0 }
        items.forEachIndexed { i, list ->
            val wheel = WheelView2(context)
            // Width 0 with weight 1 splits the row evenly among the wheels.
            addView(wheel, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            wheel.setOnWheelViewSelectedChanged(listenerFor(i))
            wheel.setItems(list, values[i])
        }
    }

    protected open fun listenerFor(index: Int): OnWheelItemSelectedListener = WheelValueListener(this, index)
}

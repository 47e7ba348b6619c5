/*
 * Extends WheelViewGroup so that each wheel's items come from a function of the wheel's index and
 * the inherited values array. setWheelCount builds all the wheels at once. listenerFor wires each
 * wheel so that a pick is recorded, the selections of later wheels are zeroed and the later wheels
 * are told.
 */
package com.melvoza.greasy.ui.widget.wheelview.ext

import android.content.Context
import android.util.AttributeSet
import com.melvoza.greasy.ui.widget.wheelview.OnWheelItemSelectedListener
import wheelview.ChildScrollListener
import wheelview.WheelValueListener

/**
 * Wheels whose items depend on the wheels before them (e.g. province, city, district): [dataSource]
 * gives wheel i's items from the positions selected on wheels 0..i-1. Turning a wheel refills every
 * later wheel from its first item.
 */
open class LinkedWheelViewGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : WheelViewGroup(context, attrs) {

    var dataSource: ((index: Int, selected: IntArray) -> List<String>)? = null

    /**
     * Without a dataSource every wheel is empty; the function receives values itself, not a copy.
     */
    fun getData(index: Int): List<String> = dataSource?.invoke(index, values) ?: emptyList()

    /**
     * Fills [count] wheels from [dataSource], each on its first item.
     */
    fun setWheelCount(count: Int) {
        // A new, zeroed array, so when wheel i is filled every earlier wheel reads as position 0.
        values = IntArray(count)
        val items = ArrayList<List<String>>()
        for (i in 0 until count) items.add(getData(i))
        setWheels(items, values)
    }

    override fun listenerFor(index: Int): OnWheelItemSelectedListener {
        val value = WheelValueListener(this, index)
        val children = ChildScrollListener(index, this)
        return OnWheelItemSelectedListener { position ->
            value.onItemSelected(position)
            // Zeroed after the pick is recorded and before children runs, so anything it reads
            // from values already shows later wheels at their first item.
            for (i in index + 1 until values.size) values[i] = 0
            children.onItemSelected(position)
        }
    }
}

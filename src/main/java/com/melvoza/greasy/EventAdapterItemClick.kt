/*
 * Toggles one item's selection. It flips the clicked view's selected state, mirrors that state in
 * the adapter's selectedPositions without adding duplicates, then redraws that single position.
 */
package com.melvoza.greasy

import android.view.View

internal class EventAdapterItemClick(private val adapter: MainActivity.EventAdapter, private val position: Int) :
    (View) -> Unit {
    override fun invoke(v: View) {
        v.isSelected = !(v.isSelected)
        if (v.isSelected) {
            // The contains check keeps each position in the list at most once, so one remove call
            // clears it.
            if (!adapter.selectedPositions.contains(position)) {
                adapter.selectedPositions.add(position)
            }
        } else {
            adapter.selectedPositions.remove(position)
        }
        adapter.notifyItemChanged(position)
    }
}

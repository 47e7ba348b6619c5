/*
 * Opens WhereLocationSettingDialog over a bare AppCompatActivity and checks its rows directly.
 * open passes the current state, whether the stop row shows, and a callback that gets the dialog
 * and the chosen mode. row creates and binds one position's view holder without any layout, so its
 * item view can be clicked or read.
 */
package com.melvoza.greasy.ui.location.dialog

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

// The location screen's status button opens the dialog with the stop entry, the send path without
// it; a tapped row hands the dialog and its mode (1: one hour, 2: six hours, 0: stop) back.
@RunWith(RobolectricTestRunner::class)
class WhereLocationSettingDialogTest {
    private fun open(state: Int, showClose: Boolean, onMode: (WhereLocationSettingDialog, Int) -> Unit): WhereLocationSettingDialog {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        return WhereLocationSettingDialog(activity, state, showClose, onMode).apply { show() }
    }

    private fun row(dialog: WhereLocationSettingDialog, position: Int): RecyclerView.ViewHolder {
        val list = dialog.binding.recyclerView
        val adapter = list.adapter!!
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        return holder
    }

    @Test
    fun statusButtonOffersStopAndReportsTheTappedMode() {
        val picked = ArrayList<Int>()
        // The callback dismisses the dialog itself, so the isShowing check below shows that
        // closing is left to the caller.
        val dialog = open(1, true) { d, mode -> picked.add(mode); d.dismiss() }
        assertEquals(3, dialog.binding.recyclerView.adapter!!.itemCount)
        // Row 1 of the three reports mode 2.
        row(dialog, 1).itemView.performClick()
        assertEquals(listOf(2), picked)
        assertTrue(!dialog.isShowing)
    }

    @Test
    fun sendPathOffersOnlyTheTimedModesWithTheCurrentOneChecked() {
        val dialog = open(2, false) { _, _ -> }
        assertEquals(2, dialog.binding.recyclerView.adapter!!.itemCount)
        val checked = (0 until 2).map {
            com.melvoza.greasy.databinding.WhereLocationSettingRecycleItemBinding.bind(row(dialog, it).itemView).selectCheckBox.isChecked
        }
        // With state 2 only the second row is checked.
        assertEquals(listOf(false, true), checked)
    }
}

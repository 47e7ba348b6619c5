/*
 * Callback that puts the gallery home screen into multi-select mode. It swaps the browse widgets
 * for the selection layout and the count text, then turns on the adapter's selectionMode.
 * GalleryHomeMediaClick checks that flag to ignore taps, and exitSelectMode on the activity undoes
 * the switch.
 */
package com.melvoza.greasy.ui.gallery.activity

import androidx.core.view.isGone
import androidx.core.view.isVisible

internal class GalleryHomeEnterSelectMode(
    private val activity: GalleryHomeActivity,
) : () -> Unit {
    /**
     * Enters multi-select mode whenever the callback fires, ignoring any arguments.
     */
    override fun invoke() {
        enterSelectMode()
    }

    /**
     * 进入多选模式。
     *
     * 会隐藏浏览模式下的相关UI，显示选择模式下的UI。
     */
    private fun enterSelectMode() = activity.run {
        binding.selectModeLayout.isVisible = true
        binding.bottomBar.root.isGone = true
        binding.cardView.isGone = true
        // The count text is only made visible here; its value comes from the activity's
        // selection-title update.
        binding.countText.isVisible = true
        // Pull-to-refresh is turned off so a reload cannot replace groups mid-selection.
        binding.refreshLayout.isEnabled = false
        groupAdapter.selectionMode = true
        // A full rebind is needed because selectionMode affects every row.
        groupAdapter.notifyDataSetChanged()
    }
}

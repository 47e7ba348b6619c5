/*
 * Switches the title area so the more icon and the title are visible and the back icon, date and
 * count are hidden. It makes the title focusable, clickable and long-clickable, with
 * TouchRecordListener handling its touches.
 */
package com.melvoza.greasy.ui.gallery.fragment

import android.view.View

internal class ViewerSetup(private val fragment: GalleryViewerFragment) : () -> Unit {

    override fun invoke() {
        fragment.binding.backImage.visibility = View.GONE
        fragment.binding.moreImage.visibility = View.VISIBLE
        fragment.binding.titleText.visibility = View.VISIBLE
        fragment.binding.dateText.visibility = View.GONE
        fragment.binding.countText.visibility = View.GONE
        fragment.binding.titleText.isFocusable = true
        fragment.binding.titleText.isClickable = true
        fragment.binding.titleText.isLongClickable = true
        fragment.binding.titleText.setOnTouchListener(TouchRecordListener(fragment))
    }
}

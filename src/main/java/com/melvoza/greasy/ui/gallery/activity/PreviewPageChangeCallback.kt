/*
 * Keeps the activity's current position in step with the selected ViewPager2 page, then refreshes
 * the title and media controls for that page.
 */
package com.melvoza.greasy.ui.gallery.activity

import androidx.viewpager2.widget.ViewPager2

internal class PreviewPageChangeCallback(val activity: GalleryMediaPreviewActivity) :
    ViewPager2.OnPageChangeCallback() {
    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        activity.currentPosition = position
        activity.initTitle()
        activity.refreshMediaControls()
    }
}

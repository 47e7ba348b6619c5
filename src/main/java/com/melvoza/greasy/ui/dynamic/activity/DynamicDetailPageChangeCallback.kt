package com.melvoza.greasy.ui.dynamic.activity

import androidx.viewpager2.widget.ViewPager2

class DynamicDetailPageChangeCallback constructor(val activity: DynamicDetailActivity): ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // Positions are 0-based, so position 0 of 3 items shows "1/3".
        activity.binding.pageIndicator.text = "${position + 1}/${activity.imageAdapter.itemCount}"
    }

    /**
     * Pull-to-refresh is off while the pager is being dragged, so the two don't compete for one
     * gesture. It comes back on at settling or idle.
     */
    override fun onPageScrollStateChanged(state: Int) {
        when (state) {
            ViewPager2.SCROLL_STATE_DRAGGING -> {
                activity.isUserInteracting = true
                activity.binding.swipeRefreshLayout.isEnabled = false
            }
            ViewPager2.SCROLL_STATE_SETTLING, ViewPager2.SCROLL_STATE_IDLE -> {
                activity.isUserInteracting = false
                activity.binding.swipeRefreshLayout.isEnabled = true
            }
        }
    }

}

/*
 * Ties MainActivity's pull-to-refresh layout to its header and second-floor views. Dragging fades
 * the top layout and slides the second floor, reaching the two-level finish state fades the
 * content back in, and a refresh asks the main view model to reload.
 */
package com.melvoza.greasy

import com.melvoza.greasy.util.FadeUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.api.RefreshLayout as RefreshContainer
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener as RefreshStateListener

class MainActivityRefreshListener(private val activity: MainActivity) : RefreshStateListener() {

    override fun onHeaderMoving(header: com.scwang.smart.refresh.layout.api.RefreshHeader?, isDragging: Boolean, percent: Float, offset: Int, headerHeight: Int, maxDragHeight: Int) = activity.run {

        // Alpha falls from 1 to 0 as the header is pulled and is clamped at 0 past a full pull:
        // percent 0.4 gives 0.6 and percent 1.5 gives 0.
        binding.contentMainBinding.topLayout.alpha = 1 - Math.min(percent, 1f)

        // 二楼跟随下拉偏移移动，最多移到刷新布局底部
        val minusHeight: Int = offset - secondFloorBinding.root.height
        val plusHeight = minusHeight + binding.contentMainBinding.topLayout.height
        val maxHeight = binding.contentMainBinding.refreshLayout.layout.height - secondFloorBinding.root.height
        // Example: offset 300, a second floor 800 high and a top layout 200 high give -300; with a
        // refresh layout 2000 high the cap is 1200, so the smaller value, -300, is used.
        secondFloorBinding.root.translationY = Math.min(plusHeight.toFloat(), maxHeight.toFloat())
    }

    override fun onStateChanged(refreshLayout: RefreshContainer, oldState: RefreshState, newState: RefreshState) {
        activity.run {
            when(newState) {
                RefreshState.TwoLevelFinish -> {
                    FadeUtils.fadeIn(binding.contentMainBinding.topLayout, 0)
                    FadeUtils.fadeIn(binding.contentMainBinding.contentLayout, 500)
                    FadeUtils.fadeIn(secondFloorBinding.secondFloorContent, 300)
                }
                else -> {}
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshContainer) {
        activity.mainViewModel.refresh()
    }
}

package com.melvoza.greasy

import android.view.View
import com.scwang.smart.refresh.header.TwoLevelHeader

internal class SecondFloorRefreshClick(private val mainActivity: MainActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        // Hides the second floor first; a missing header skips closing it.
        mainActivity.hideSecondFloor()
        val kernel = mainActivity.binding.contentMainBinding.refreshLayout.refreshHeader
        if (kernel != null) {
            (kernel as TwoLevelHeader).finishTwoLevel()
        }
    }

}

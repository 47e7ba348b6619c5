package com.melvoza.greasy

import android.view.View
import com.scwang.smart.refresh.layout.SmartRefreshLayout

internal class SecondFloorRefreshClick(private val mainActivity: MainActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        // Hides the second floor first; a null kernel skips the refresh.
        mainActivity.hideSecondFloor()
        val kernel = mainActivity.binding.contentMainBinding.refreshLayout.o_2
        if (kernel != null) {
            (kernel as SmartRefreshLayout.i).b()
        }
    }

}

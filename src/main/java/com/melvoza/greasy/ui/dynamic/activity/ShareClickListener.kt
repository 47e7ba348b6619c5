package com.melvoza.greasy.ui.dynamic.activity

import android.view.View

class ShareClickListener(private val activity: DynamicDetailActivity) : Function1<View, Unit> {

    override fun invoke(it: View) {
        // Nothing happens until the dynamic's data has loaded.
        val data = activity.viewModel.dynamicData.value ?: return
        // 跳转到分享界面
        DynamicShareActivity.Launcher.start(activity,data.dynamicId)
    }

}

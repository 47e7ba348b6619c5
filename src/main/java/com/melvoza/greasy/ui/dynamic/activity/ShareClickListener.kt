/*
 * Holds two click handlers. One opens the share screen for the loaded dynamic, and the other picks
 * a share or account-switch action by an integer type.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.view.View
import com.melvoza.greasy.ui.gift.activity.GiftShareActivity
import com.melvoza.greasy.ui.login.quickadapter.QuickLoginAdapter

class DetailShareClickListener(private val activity: DynamicDetailActivity) : Function1<View, Unit> {

    override fun invoke(it: View) {
        // A click is ignored until the dynamic data has loaded.
        val data = activity.viewModel.dynamicData.value ?: return
        // 跳转到分享界面
        DynamicShareActivity.Launcher.start(activity,data.dynamicId)
    }

}


// 按 type 分派的点击回调。
class ShareClickListener(val target: Any, val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Types above 2 do nothing; each target must match its cast or a
        // ClassCastException is thrown.
        when (type) {
            0 -> {
                // Type 0 asks the share activity to generate an image, passing it the Douyin
                // success and failure actions.
                val activity = target as DynamicShareActivity
                activity.generateShareImage(
                    DouyinShareAction(activity),
                    DouyinShareFailAction(activity)
                )
            }
            1 -> GiftShareActivity.shareToDouyin(target as GiftShareActivity)
            // Type 2 simulates a tap on the adapter's switch-account view.
            2 -> (target as QuickLoginAdapter).getSwitchAccText().performClick()
        }
    }
}

/*
 * Routes a click to one of five unrelated screens, with the target passed as Any and cast only
 * inside the branch that matches the type.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.view.View
import com.melvoza.greasy.ui.dynamic.dialog.DynamicDetailMoreDialog
import com.melvoza.greasy.ui.gift.activity.GiftShareActivity
import com.melvoza.greasy.ui.login.quickadapter.OneKeyLoginPageAdapter
import com.melvoza.greasy.ui.miss.MissYouShareActivity
import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx

// 按 type 分派的点击回调。
class DialogClickListener(val target: Any, val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Types above 4 do nothing; a target of the wrong class throws ClassCastException.
        when (type) {
            0 -> {
                val activity = target as DynamicShareActivity
                // Type 0 starts share-image generation, passing actions built on the same activity
                // for the storage-permission request and for a failed save.
                activity.generateShareImage(
                    RequestStoragePermissionAction(activity),
                    SaveImageFailAction(activity)
                )
            }
            1 -> {
                val dialog = target as DynamicDetailMoreDialog
                val defaultValue = DynamicDetailMoreDialog.DEFAULT_VALUE
                // Type 1 closes the dialog before it runs its onChangeBackground function.
                dialog.dismiss()
                dialog.onChangeBackground.invoke()
            }
            2 -> GiftShareActivity.showVideoGenerated(target as GiftShareActivity)
            // Type 3 reuses the close image's own click handler by simulating a click on it.
            3 -> (target as OneKeyLoginPageAdapter).getLeftCloseImage().performClick()
            4 -> MissYouShareActivity.shareToMoments(target as MissYouShareActivity)
        }
    }
}

package com.melvoza.greasy.ui.account.dialog

import android.view.View
import com.melvoza.greasy.ui.dynamic.activity.DynamicShareActivity
import com.melvoza.greasy.ui.gift.activity.GiftShareActivity
import com.melvoza.greasy.ui.login.quickadapter.QuickLoginAdapter
import com.melvoza.greasy.ui.miss.MissYouShareActivity
import com.netease.nim.uikit.common.media.imagepicker.camera.CaptureActivity
import com.netease.nim.uikit.common.util.sys.ClipboardUtil

/**
 * Shared click listener; [actionId] selects which handler of [target] runs.
 */
class DialogMiscClickListener(val target: Any,
                              val actionId: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Each branch casts target to its own type, so pairing an id with the wrong target throws
        // ClassCastException. Any id above 4 does nothing.
        when (actionId) {
            0 -> {
                val shareDialog = target as RecommendFriendsShareDialog
                // This copies the same shareUrl that the share branches send.
                ClipboardUtil.clipboardCopyText(shareDialog.context, shareDialog.shareUrl)
            }

            1 -> (target as DynamicShareActivity).shareToWeibo()
            2 -> GiftShareActivity.shareToWeibo(target as GiftShareActivity)
            // The close image's own click handling is reused, so both controls behave the same.
            3 -> (target as QuickLoginAdapter).leftCloseImage.performClick()
            4 -> MissYouShareActivity.shareToSystem(target as MissYouShareActivity)
        }
    }

}

/*
 * Dispatches a click by the integer given at construction and casts the stored target to the type
 * that id expects. Id 0 shares an invite link from a RecommendFriendsShareDialog to QQ with a
 * title and text. Id 1 passes confirmation of a PermissionBeforeTipDialog to its callback, and id
 * 7 restarts load-more paging. The remaining ids call a share, reset or back-navigation method on
 * their target.
 */
package com.melvoza.greasy.ui.account.dialog

import android.view.View
import androidx.core.graphics.drawable.toBitmap
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.tencent.qq.QQ
import com.melvoza.greasy.ui.dialog.PermissionBeforeTipDialog
import com.melvoza.greasy.ui.dynamic.activity.DynamicShareActivity
import com.melvoza.greasy.ui.gift.activity.GiftShareActivity
import com.melvoza.greasy.ui.history.adapter.MsgBaseViewHolder
import com.melvoza.greasy.ui.login.fragment.ForgotPasswordFragment
import com.melvoza.greasy.ui.miss.MissYouShareActivity
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.netease.nim.uikit.common.ui.dialog.NoPermissionTipDialog
import com.chad.library.adapter.base.module.BaseLoadMoreModule

/**
 * Shared click listener; [actionId] selects which handler of [target] runs.
 */
class DialogShareClickListener(val target: Any,
                               val actionId: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Each branch casts target to its own type, so pairing an id with the wrong target throws
        // ClassCastException. Any id above 7 does nothing.
        when (actionId) {
            0 -> {
                val shareDialog = target as RecommendFriendsShareDialog
                shareDialog.tipDialog.displayMessage("准备中", 1, 8000L)
                val platform = ShareSDK.getPlatform(QQ.NAME)
                // Callbacks from the QQ share go back to the dialog, because it is set as the
                // action listener.
                platform.setPlatformActionListener(shareDialog)
                val params = Platform.ShareParams()
                params.setActivity(shareDialog.ownerActivity)
                params.setShareType(4)
                params.setUrl(shareDialog.shareUrl)
                val drawable = shareDialog.context.getDrawable(2131689478)
                params.setImageData(drawable?.toBitmap())
                // The title joins a fixed prefix with the dialog's inviteCode, while the text line
                // below is fixed.
                params.setTitle("[腻歪]专属邀请码" + shareDialog.inviteCode)
                params.setText("好友推荐使用[腻歪]-情侣的甜蜜工具")
                platform.share(params)
            }

            1 -> {
                val dialog = target as PermissionBeforeTipDialog
                // When no callback is set, this click has no effect.
                dialog.callback?.onConfirm(dialog)
            }

            2 -> (target as DynamicShareActivity).shareToWechatMoments()
            3 -> GiftShareActivity.showMomentsUnsupported(target as GiftShareActivity)
            4 -> (target as MsgBaseViewHolder).reset()
            // Pops the top entry of the parent fragment manager's back stack.
            5 -> (target as ForgotPasswordFragment).parentFragmentManager.popBackStack()
            6 -> MissYouShareActivity.shareToXiaohongshu(target as MissYouShareActivity)
            7 -> {
                val loadMoreModule = target as BaseLoadMoreModule
                // Only a Fail or Complete status moves the module back to loading. Any other
                // status is left as it is, so taps while already loading do not start another
                // load.
                val status = loadMoreModule.loadMoreStatus
                if (status == LoadMoreStatus.Fail) {
                    loadMoreModule.loadMoreToLoading()
                } else if (status == LoadMoreStatus.Complete) {
                    loadMoreModule.loadMoreToLoading()
                }
            }

        }
    }

}

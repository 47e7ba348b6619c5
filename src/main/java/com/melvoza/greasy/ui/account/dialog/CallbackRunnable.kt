/*
 * Runs one fixed step chosen by actionId on a target, where a target of the wrong type throws
 * ClassCastException and an id outside 0 to 3 does nothing. Ids 0 and 2 show a cancelled-share
 * message on a share screen's tipDialog, and RecommendFriendsShareDialog posts id 0 from onCancel.
 */
package com.melvoza.greasy.ui.account.dialog

import com.melvoza.greasy.ui.gallery.activity.GalleryMediaPreviewActivity
import com.melvoza.greasy.ui.gift.activity.GiftShareActivity
import inputbar.ChatInputPanel

// Runs one of several unrelated actions on the given target, selected by actionId.
class CallbackRunnable(
    private val target: Any,
    private val actionId: Int
) : Runnable {

    override fun run() {
        when (actionId) {
            0 -> {
                with(target as RecommendFriendsShareDialog) {
                    tipDialog.displayMessage("取消分享", 4, 2000)
                }
            }

            1 -> {
                with(target as GalleryMediaPreviewActivity.ContentFragment) {
                    // The safe call skips the callback when onMediaLoaded is unset.
                    onMediaLoaded?.invoke(media, this)
                }
            }

            2 -> {
                with(target as GiftShareActivity) {
                    tipDialog.displayMessage("取消分享", 4, 2000)
                }
            }

            3 -> {
                with(target as ChatInputPanel.RecordAmplitudeThread) {
                    chatInputPanel.finishRecording(false)
                }
            }

        }
    }

}

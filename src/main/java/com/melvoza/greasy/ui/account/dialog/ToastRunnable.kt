/*
 * Shows feedback on one of several screens, chosen by actionId. The id fixes both the target's
 * type and the payload's type, and a mismatch in either throws ClassCastException. An id outside 0
 * to 4 does nothing.
 */
package com.melvoza.greasy.ui.account.dialog

import com.melvoza.greasy.http.error.ResponseThrowable
import com.melvoza.greasy.ui.assets.MyAssetsCashOutActivity
import com.melvoza.greasy.ui.gallery.dialog.GalleryViewerInputPanelDialog
import com.melvoza.greasy.ui.login.LoginUserInfoCompletionActivity
import com.melvoza.greasy.util.iflytek.AsrSpeech

// Runs one of several unrelated actions on the given target with a payload, selected by actionId.
class ToastRunnable(
    private val target: Any,
    private val payload: Any,
    private val actionId: Int
) : Runnable {

    override fun run() {
        when (actionId) {
            0 -> {
                with(target as RecommendFriendsShareDialog) {
                    // RecommendFriendsShareDialog.onError posts this branch with the failure
                    // string it has already resolved.
                    tipDialog.displayMessage(payload as String, 4, 4000)
                }
            }

            1 -> {
                with(target as MyAssetsCashOutActivity) {
                    // A bare cast statement smart-casts payload for the lines after it, or throws
                    // if the payload is not a String.
                    payload as String
                    tipDialog.displayMessage("取消${getPlatformTitle(payload)}绑定", 4, 3000)
                }
            }

            2 -> {
                with(target as GalleryViewerInputPanelDialog) {
                    payload as ResponseThrowable
                    toaster.displayMessage(payload.message, 3, 3000)
                }
            }

            3 -> {
                with(target as LoginUserInfoCompletionActivity) {
                    payload as String
                    tipDialog.displayMessage(payload, 3, 3000)
                }
            }

            4 -> {
                // Id 4 expects a Throwable payload and leaves the handling to
                // AsrSpeech.notifyError.
                AsrSpeech.notifyError(target as AsrSpeech, payload as Throwable)
            }

        }
    }

}

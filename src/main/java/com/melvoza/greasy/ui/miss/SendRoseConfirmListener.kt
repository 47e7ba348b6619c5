/*
 * Handles the direct-send button of the failure dialog. It takes serialNo from the earlier send
 * result, shows a waiting text and calls confirmMissYou for the current user. The reply goes to
 * MissYouSendCallback on the main thread.
 */
package com.melvoza.greasy.ui.miss

import com.melvoza.greasy.http.api.model.MissYouSendRoseResult
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.ui.dialog.CustomDialog

class SendRoseConfirmListener(private val activity: MissYouActivity, private val result: BaseResult<MissYouSendRoseResult>) : (CustomDialog) -> Unit {
    override fun invoke(it: CustomDialog) {
        val userId = getCurrentUserId()
        val serialNo = result.data.serialNo
        activity.tipDialog.displayText("missing")
        activity.apiService.confirmMissYou(userId, serialNo)!!
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(MissYouSendCallback(activity))
    }
}

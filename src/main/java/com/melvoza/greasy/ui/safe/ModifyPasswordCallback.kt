/*
 * Reports the password request result for ChangePasswordActivity through its tipDialog. Code 100
 * posts true on the changePassword event and shows a message chosen by isSettingPassword, with a
 * dismiss listener that receives the activity. Any other code shows the server's error message,
 * and a thrown error shows the message ExceptionHandle derives from it.
 */
package com.melvoza.greasy.ui.safe

import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.session.dialog.DismissListener
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.jeremyliao.liveeventbus.LiveEventBus
import com.melvoza.greasy.http.error.ExceptionHandle
import com.melvoza.greasy.http.model.errorMessage

class ModifyPasswordCallback(
    private val activity: ChangePasswordActivity
) : BaseRx2Subscriber<BaseResult<Void>>() {

    override fun onSuccess(result: BaseResult<Void>) {
        if (result.code == 100) {
            LiveEventBus.get<Any>("changePassword").post(true)
            activity.tipDialog.displayMessage(
                if (activity.isSettingPassword) "设置成功" else "修改成功",
                2,
                1000L)
            activity.tipDialog.setOnDismissListener(DismissListener(activity, 3))
        } else {
            activity.tipDialog.displayMessage(
                msg = result.errorMessage(),
                tag = 4,
                delayMillis = 2000L
            )
        }
    }

    override fun onError(e: Throwable) {
        activity.tipDialog.displayMessage(ExceptionHandle.handleException(e).msg, 3, 3000L)
    }
}

/*
 * Saves a date picked in a PostEventChooseDateDialog as the current user's birthday, then
 * refreshes MemorialActivity. It is a `(Calendar, Boolean) -> Unit` function object. It uses the
 * activity's `apiService` and `tipDialog`, and on success calls `loadData` so the screen reloads
 * through its view model.
 */
package com.melvoza.greasy.ui.memorial

import com.melvoza.greasy.http.api.model.UpdateMyBirthday
import com.melvoza.greasy.http.error.ExceptionHandle
import com.melvoza.greasy.http.error.ResponseThrowable
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.ui.dynamic.dialog.PostEventChooseDateDialog
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.melvoza.greasy.util.calendar.Calendar
import com.netease.nim.uikit.common.ToastHelper

internal class BirthdayDateConfirmListener(
    private val activity: MemorialActivity,
    private val dialog: PostEventChooseDateDialog
) : (Calendar, Boolean) -> Unit {
    override fun invoke(date: Calendar, z: Boolean) {
        // Dates after the current clock time are refused with a toast and no request is sent. The
        // Boolean argument is ignored.
        if (date.timeInMillis > System.currentTimeMillis()) {
            ToastHelper.showToast(activity, "选择的时间不能大于今天哦")
            return
        }
        activity.tipDialog.displayText("修改中")
        activity.apiService.updateBirthday(UpdateMyBirthday(getCurrentUserId(), date.timeInMillis))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : BaseRx2Subscriber<BaseResult<Void>>() {
                override fun onSuccess(result: BaseResult<Void>?) {
                    if (result != null) {
                        // Only code 100 counts as success. It closes the progress dialog and the
                        // picker and reloads. Any other code leaves the picker open and shows the
                        // server message.
                        if (result.code == 100) {
                            activity.tipDialog.dismiss()
                            dialog.dismiss()
                            activity.loadData()
                        } else {
                            val throwable = ResponseThrowable(result)
                            activity.tipDialog.displayMessage(throwable.msg, 4, 2000)
                        }
                    }
                }

                // Network or parsing failures are logged, turned into a message by
                // `ExceptionHandle` and shown in the progress dialog.
                override fun onError(e: Throwable) {
                    val logger = timber.log.Timber.Forest
                    logger.tag("MemorialActivity")
                    logger.e(e)
                    val throwable = ExceptionHandle.handleException(e)
                    activity.tipDialog.displayMessage(throwable.msg, 3, 3000)
                }
            })
    }

}

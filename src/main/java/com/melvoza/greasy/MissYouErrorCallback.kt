/*
 * Turns an error from the miss-you flower request into a message through ExceptionHandle and shows
 * it in the activity's tip dialog.
 */
package com.melvoza.greasy

import com.melvoza.greasy.http.error.ExceptionHandle

/*
 * 每日思恋送花错误信息回调
 */
class MissYouErrorCallback(private val activity: MainActivity) : (Throwable) -> kotlin.Unit {

    override fun invoke(it: Throwable) {
        activity.tipDialog.displayMessage(
            ExceptionHandle.handleException(it).msg, 3, 4000L
        )
    }
}

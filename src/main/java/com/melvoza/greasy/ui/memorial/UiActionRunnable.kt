/*
 * Runs one of several UI actions chosen by an integer id, with target and argument held as Any and
 * cast only when run. Ids 0 and 3 pass a message to a (String) -> Unit callback, id 4 forwards
 * speech recognition response data to AsrSpeech, and ids 1 and 2 show a message in an activity's
 * tip dialog.
 */
package com.melvoza.greasy.ui.memorial

import com.melvoza.greasy.http.error.ResponseThrowable
import com.melvoza.greasy.ui.miss.MissYouShareActivity
import com.melvoza.greasy.ui.safe.SettingActivity
import com.melvoza.greasy.util.iflytek.AsrSpeech

/**
 * 根据 id 执行对应的操作
 */
class UiActionRunnable(private val target: Any, private val argument: Any, private val id: Int) : Runnable {

    /**
     * Each id fixes what target and argument must be, and a mismatch throws ClassCastException
     * when run. Any id not listed does nothing.
     */
    override fun run() {
        when (id) {
            0 -> (target as (String) -> Unit).invoke(argument as String)
            4 -> AsrSpeech.handleResponse(target as AsrSpeech, argument as AsrSpeech.ResponseData)
            // Unlike id 0, which passes the string directly, id 3 takes the msg out of a
            // ResponseThrowable.
            3 -> (target as (String) -> Unit).invoke((argument as ResponseThrowable).msg)
            2 -> {
                val activity = target as SettingActivity
                val type = argument as String
                activity.tipDialog.displayMessage(
                    activity.getPlatformDisplayName(type) + "绑定异常",
                    3,
                    3000L
                )
            }
            1 -> {
                val activity = target as MissYouShareActivity
                val msg = argument as String
                activity.tipDialog.displayMessage(msg, 4, 4000L)
            }
        }
    }
}

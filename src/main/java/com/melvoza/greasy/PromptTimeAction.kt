/*
 * Rx Action recording the current epoch milliseconds under the notification-permission prompt key,
 * written synchronously via commit.
 */
package com.melvoza.greasy

class PromptTimeAction : io.reactivex.functions.Action {
    override fun run() {
        getAppPreferences().edit().apply {
            putLong("last_Check_Prompt_Notification_Open_Permission_Time", System.currentTimeMillis())
            commit()
        }
    }
}

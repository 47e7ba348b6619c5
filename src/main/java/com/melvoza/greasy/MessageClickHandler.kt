/*
 * Opens MyMessageActivity on a type chosen from the unread notification data. It uses that type
 * when newNum is positive, otherwise 1, which also applies before any data arrives.
 */
package com.melvoza.greasy

import android.view.View
import com.melvoza.greasy.ui.account.activity.MyMessageActivity

class MessageClickHandler(private val activity: MainActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        activity.mainViewModel.notifyUnreadLiveData.value?.let { data ->
            if (data.newNum > 0) {
                MyMessageActivity.Launcher.start(activity, data.type)
            } else {
                MyMessageActivity.Launcher.start(activity, 1)
            }
        } ?: MyMessageActivity.Launcher.start(activity, 1)
    }
}

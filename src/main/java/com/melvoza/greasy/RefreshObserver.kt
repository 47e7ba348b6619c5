/*
 * Updates the activity's message count on every NIM list event; the list itself is ignored.
 */
package com.melvoza.greasy

import com.netease.nimlib.sdk.Observer
import java.io.Serializable

class RefreshObserver(private val activity: MainActivity) : Observer<List<*>>, Serializable {
    override fun onEvent(msgList: List<*>?) {
        activity.updateMessageCount()
    }
}

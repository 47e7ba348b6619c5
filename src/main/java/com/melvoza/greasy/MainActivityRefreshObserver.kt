/*
 * Calls updateMessageCount on the main activity whenever the observer fires, ignoring the
 * delivered list.
 */
package com.melvoza.greasy

import com.netease.nimlib.sdk.Observer

import java.io.Serializable

class MainActivityRefreshObserver(val activity: MainActivity) : Observer<List<*>>, Serializable {
    override fun onEvent(msgs: List<*>) {
        activity.updateMessageCount()
    }
}

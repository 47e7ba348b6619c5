/*
 * Acts on a Boolean observed for MainActivity: type 0 clears the main adapter's list when true,
 * and any other type refreshes the message count when true.
 */
package com.melvoza.greasy

import androidx.lifecycle.Observer

class MainActivityToggleObserver(private val activity: MainActivity, private val type: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when(type) {
            0 -> {
                if (t as Boolean) {
                    activity.mainAdapter.setList(null)
                }
            }
            else -> {
                if (t as Boolean) {
                    activity.updateMessageCount()
                }
            }
        }
    }
}

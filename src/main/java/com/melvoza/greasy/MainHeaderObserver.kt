/*
 * Acts on a Boolean observed for MainActivity's header: type 0 refreshes the main view model when
 * true, and any other type shows the green audio icon when true and hides it otherwise.
 */
package com.melvoza.greasy

import android.view.View
import androidx.lifecycle.Observer

class MainHeaderObserver(private val activity: MainActivity, private val type: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when(type) {
            0 -> {
                if (t as Boolean) {
                    activity.mainViewModel.refresh()
                }
            }
            else -> activity.bindingHeader.ivListenAudioGreen.setVisibility(if (t as Boolean) View.VISIBLE else View.GONE)
        }
    }
}

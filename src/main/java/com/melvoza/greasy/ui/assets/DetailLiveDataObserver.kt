/*
 * Wraps a callback as a LiveData Observer: every value, null included, goes to the callback
 * unchanged, and each value of type leads to the same call.
 */
package com.melvoza.greasy.ui.assets

import androidx.lifecycle.Observer

class DetailLiveDataObserver(val type: Int, val callback: (Any?) -> Unit) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (type) {
            0 -> { callback(value) }
            1 -> { callback(value) }
            2 -> { callback(value) }
            3 -> { callback(value) }
            4 -> { callback(value) }
            5 -> { callback(value) }
            6 -> { callback(value) }
            else -> { callback(value) }
        }
    }
}

package com.melvoza.greasy

import androidx.lifecycle.Observer

/**
 * Passes every observed value to [callback]; [kind] only tells which screen created the observer.
 */
class MultiCallbackObserver(private val kind: Int, private val callback: (Any?) -> Unit) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        // Only an else branch exists, so any kind passes the value, even null.
        when (kind) {
            else -> callback.invoke(value)
        }
    }

}

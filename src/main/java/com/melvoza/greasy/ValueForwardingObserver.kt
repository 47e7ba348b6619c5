/*
 * Adapts a plain (Any?) -> Unit function to the androidx Observer interface, so a lambda can be
 * registered wherever an Observer is required, with no filtering or conversion.
 */
package com.melvoza.greasy

import androidx.lifecycle.Observer

/**
 * Passes every observed value to [callback]; [kind] only tells which screen created the observer.
 */
class ValueForwardingObserver(private val kind: Int, private val callback: (Any?) -> Unit) :
    Observer<Any?> {

    override fun onChanged(value: Any?) {
        // With only an else branch, every kind forwards the value, null included.
        when (kind) {
            else -> callback.invoke(value)
        }
    }

}

/*
 * Forwards every observed value unchanged to the supplied callback; each type code, including
 * unlisted ones, takes the same path.
 */
package com.melvoza.greasy

import androidx.lifecycle.Observer

class CallbackObserver(private val type: Int, private val callback: (v: Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(t: Any?) = when(type) {
        0 -> callback(t)
        1 -> callback(t)
        2 -> callback(t)
        3 -> callback(t)
        4 -> callback(t)
        else -> callback(t)
    }
}

/*
 * Adapts a callback to a LiveData Observer; onChanged forwards each value unchanged, and every id
 * branch does the same, so id has no effect.
 */
package com.melvoza.greasy

import androidx.lifecycle.Observer

/**
 * 多处共用的观察者，各分支均直接把数据转给回调
 */
class IdObserver constructor(private val id: Int, private val callback: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when(id){
            0 -> callback(t)
            1 -> callback(t)
            2 -> callback(t)
            3 -> callback(t)
            4 -> callback(t)
            5 -> callback(t)
            else -> callback(t)
        }
    }
}

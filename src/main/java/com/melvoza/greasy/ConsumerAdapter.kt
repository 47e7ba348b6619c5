/*
 * RxJava Consumer that hands each value to callback; every kind branch, the fallback included,
 * makes the same call.
 */
package com.melvoza.greasy

class ConsumerAdapter(private val kind: Int, private val callback: Function1<Any?, Unit>) : io.reactivex.functions.Consumer<Any?> {
    override fun accept(t: Any?) {
        when (kind) {
            0 -> {
                callback(t)
            }
            1 -> {
                callback(t)
            }
            else -> callback(t)
        }
    }
}

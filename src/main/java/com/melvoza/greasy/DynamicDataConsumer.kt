/*
 * RxJava Consumer forwarding each value unchanged to callback; kinds 0, 1, 2 and any other value
 * all behave identically.
 */
package com.melvoza.greasy

class DynamicDataConsumer(private val kind: Int, private val callback: Function1<Any?, Unit>) : io.reactivex.functions.Consumer<Any?> {
    override fun accept(t: Any?) {
        when (kind) {
            0 -> {
                callback(t)
            }
            1 -> {
                callback(t)
            }
            2 -> callback(t)
            else -> {
                callback(t)
            }
        }
    }
}

/*
 * RxJava Consumer passing each emitted value to callback; whichever of kinds 0 to 3 or the else
 * branch matches, the outcome is the same call.
 */
package com.melvoza.greasy

class SwitchConsumer(private val kind: Int, private val callback: Function1<Any?, Unit>) : io.reactivex.functions.Consumer<Any?> {
    override fun accept(t: Any?) {
        when (kind) {
            0 -> {
                callback(t)
            }
            1 -> {
                callback(t)
            }
            2 -> {
                callback(t)
            }
            3 -> callback(t)
            else -> {
                callback(t)
            }
        }
    }
}

/*
 * Adapts a Kotlin function to an RxJava Consumer: accept hands each value to mapper and drops its
 * result, and every kind, including else, takes the same path.
 */
package com.melvoza.greasy.ui.account.activity

import io.reactivex.functions.Consumer

class ActionConsumer(private val kind: Int, private val mapper: Function1<Any?, Any?>): Consumer<Any?> {
    override fun accept(t: Any?) {
        when (kind) {
            0 -> mapper.invoke(t)
            1 -> mapper.invoke(t)
            2 -> mapper.invoke(t)
            3 -> mapper.invoke(t)
            4 -> mapper.invoke(t)
            else -> mapper.invoke(t)
        }
    }
}

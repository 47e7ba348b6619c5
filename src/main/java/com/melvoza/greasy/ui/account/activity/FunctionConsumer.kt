/*
 * Exposes one Kotlin function as an RxJava Function producing a nullable InputStream and as a
 * Consumer; kind is read in both methods, but every branch calls mapper in the same way.
 */
package com.melvoza.greasy.ui.account.activity

import java.io.InputStream
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

class FunctionConsumer(private val kind: Int, private val mapper: Function1<Any?, Any?>) :
    Function<Any?, InputStream?>,
    Consumer<Any?> {

    override fun apply(t: Any): InputStream? {
        // A non-null mapper result that is not an InputStream throws ClassCastException.
        return when (kind) {
            else -> mapper.invoke(t) as InputStream?
        }
    }

    override fun accept(t: Any?) {
        when (kind) {
            1 -> mapper.invoke(t)
            2 -> mapper.invoke(t)
            3 -> mapper.invoke(t)
            4 -> mapper.invoke(t)
            5 -> mapper.invoke(t)
            6 -> mapper.invoke(t)
            else -> mapper.invoke(t)
        }
    }
}

/*
 * Wraps one Kotlin function as both an RxJava Function and Consumer: apply casts mapper's result
 * to a nullable Bitmap, while accept calls mapper only for its effect, the same way for any kind.
 */
package com.melvoza.greasy.ui.account.activity

import android.graphics.Bitmap
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

internal class BitmapFunctionConsumer(private val kind: Int, private val mapper: Function1<Any?, Any?>) :
    Function<Any?, Bitmap?>,
    Consumer<Any?> {

    override fun apply(t: Any): Bitmap? {
        // A non-null result that is not a Bitmap throws ClassCastException here.
        return mapper.invoke(t) as Bitmap?
    }

    override fun accept(t: Any?) {
        when (kind) {
            1 -> mapper.invoke(t)
            2 -> mapper.invoke(t)
            3 -> mapper.invoke(t)
            else -> mapper.invoke(t)
        }
    }
}

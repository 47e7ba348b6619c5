/*
 * Stateless callback whose invoke has an empty body, so calling it has no effect.
 */
package com.melvoza.greasy

internal object LongPressCallback : () -> Unit {
    override fun invoke() {}
}

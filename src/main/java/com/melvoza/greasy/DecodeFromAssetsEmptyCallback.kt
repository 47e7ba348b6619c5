/*
 * A no-argument callback whose invocation does nothing, for places that require a completion hook.
 */
package com.melvoza.greasy

object DecodeFromAssetsEmptyCallback : () -> kotlin.Unit {

    override fun invoke() {

    }
}

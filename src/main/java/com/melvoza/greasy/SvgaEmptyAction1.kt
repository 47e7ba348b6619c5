/*
 * A no-argument callback whose invocation does nothing, usable wherever an action is required.
 */
package com.melvoza.greasy

object SvgaEmptyAction1 : () -> kotlin.Unit {

    override fun invoke() {

    }
}

/*
 * A no-argument callback whose invocation does nothing, usable wherever an action is required.
 */
package com.melvoza.greasy

object SvgaEmptyAction2 : () -> kotlin.Unit {

    override fun invoke() {

    }
}

/*
 * A callback taking an Int and a Double that ignores both, so invoking it has no effect.
 */
package com.melvoza.greasy

object SvgaStepAction : (Int, Double) -> kotlin.Unit {

    override fun invoke(p1: Int, p2: Double) {

    }
}

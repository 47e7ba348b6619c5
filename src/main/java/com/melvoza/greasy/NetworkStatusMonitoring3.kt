/*
 * Singleton zero-argument function object whose invocation has no effect and returns Unit.
 */
package com.melvoza.greasy

object NetworkStatusMonitoring3 : Function0<Unit> {
    override fun invoke() {

    }
}

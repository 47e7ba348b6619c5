/*
 * Stateless action that does nothing when invoked.
 */
package com.melvoza.greasy.ui.location.activity

object NoopAction : () -> Unit {
    override fun invoke() {
    }
}

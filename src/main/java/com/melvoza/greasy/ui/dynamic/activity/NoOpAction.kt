/*
 * A shared empty action for callbacks where nothing needs to happen.
 */
package com.melvoza.greasy.ui.dynamic.activity

object NoOpAction : Function0<Unit> {

    override fun invoke() {

    }
}

package com.melvoza.greasy.ui.memorial

/**
 * Passed as the share action and does nothing when invoked.
 */
object ShareCancelAction : Function0<Unit> {
    override fun invoke() {
        // Nothing to do
    }
}

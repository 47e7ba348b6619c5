/*
 * Returns a new WhereLocationActivity.LastBubbleMessageAdapter every time it is invoked.
 */
package com.melvoza.greasy.ui.location.activity

object LastBubbleMessageAdapterFactory : () -> WhereLocationActivity.LastBubbleMessageAdapter {
    override fun invoke(): WhereLocationActivity.LastBubbleMessageAdapter {
        return WhereLocationActivity.LastBubbleMessageAdapter()
    }
}

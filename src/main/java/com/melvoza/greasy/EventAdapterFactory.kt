/*
 * Singleton factory that returns a new MainActivity.EventAdapter on every call.
 */
package com.melvoza.greasy

internal object EventAdapterFactory : () -> MainActivity.EventAdapter {
    override fun invoke(): MainActivity.EventAdapter {
        return MainActivity.EventAdapter()
    }
}

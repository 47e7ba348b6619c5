/*
 * Singleton function object that accepts an android.net.Network and ignores it.
 */
package com.melvoza.greasy

import android.net.Network

object NetworkStatusMonitoring1 : Function1<Network, Unit> {
    override fun invoke(it: Network) {
    }
}

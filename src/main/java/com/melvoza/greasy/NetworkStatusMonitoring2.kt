/*
 * Stateless singleton whose invoke receives a Network and does nothing with it.
 */
package com.melvoza.greasy

import android.net.Network

object NetworkStatusMonitoring2 : Function1<Network, Unit> {
    override fun invoke(it: Network) {

    }
}

/*
 * Returns a new main-list adapter on each call, always built with false.
 */
package com.melvoza.greasy

import com.melvoza.greasy.ui.main.adapter.MainAdapter

object MainAdapterFactory : () -> MainAdapter {
    override fun invoke(): MainAdapter = MainAdapter(false)
}

/*
 * Singleton function object that takes a TabLayout.Tab and returns Unit without touching it.
 */
package com.melvoza.greasy

import com.google.android.material.tabs.TabLayout

object AddOnTabSelectedListener1: Function1<TabLayout.Tab, Unit> {
    override fun invoke(tab: TabLayout.Tab) {
    }
}

/*
 * Shared single instance; invoke ignores the given tab and has no side effects.
 */
package com.melvoza.greasy

import com.google.android.material.tabs.TabLayout

object AddOnTabSelectedListener3: Function1<TabLayout.Tab, Unit> {
    override fun invoke(tab: TabLayout.Tab) {
    }
}

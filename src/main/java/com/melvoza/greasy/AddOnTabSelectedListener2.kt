/*
 * Stateless singleton callback: invoking it with a TabLayout.Tab has no effect.
 */
package com.melvoza.greasy

import com.google.android.material.tabs.TabLayout

object AddOnTabSelectedListener2 : Function1<TabLayout.Tab, Unit> {
    override fun invoke(tab: TabLayout.Tab) {
    }

}

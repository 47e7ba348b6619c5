/*
 * Reloads the record list whenever a tab is selected or reselected; selecting the tab at position
 * 1 also hides the empty-state view first.
 */
package com.melvoza.greasy.ui.miss

import android.view.View
import com.google.android.material.tabs.TabLayout

class MissYouRecordTabListener(private val activity: MissYouRecordActivity) : TabLayout.OnTabSelectedListener {

    override fun onTabReselected(tab: TabLayout.Tab?) {
        activity.loadData()
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        activity.binding.apply {
            if (tabLayout.selectedTabPosition == 1) llEmptyMissYouRecord.visibility = View.GONE
            activity.loadData()
        }
    }
}

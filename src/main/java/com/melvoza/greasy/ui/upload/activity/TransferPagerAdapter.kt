/*
 * Maps page positions to fragments: 0 to TransferUploadingFragment and 1 to
 * TransferCompleteFragment, while any other position falls back to the uploading page.
 */
package com.melvoza.greasy.ui.upload.activity

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.melvoza.greasy.ui.upload.fragment.TransferCompleteFragment
import com.melvoza.greasy.ui.upload.fragment.TransferUploadingFragment

class TransferPagerAdapter(private val activity: TransferListActivity) : FragmentStateAdapter(activity) {

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> TransferUploadingFragment()
            1 -> TransferCompleteFragment()
            else -> TransferUploadingFragment()
        }
    }

    override fun getItemCount(): Int {
        // tabTitles holds two entries, so there are two pages.
        return activity.tabTitles.size
    }
}

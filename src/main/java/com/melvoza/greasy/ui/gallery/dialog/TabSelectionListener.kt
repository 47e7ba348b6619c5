/*
 * Resizes a GalleryViewerMusicSettingDialog tab's label when selection changes. It wraps the label
 * in a 17dp size span when the tab is selected and a 13dp span when it is unselected. It also
 * reloads the dialog's music list for the newly selected tab position. Reselecting a tab does
 * nothing.
 */
package com.melvoza.greasy.ui.gallery.dialog

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import com.google.android.material.tabs.TabLayout

class TabSelectionListener(private val dialog: GalleryViewerMusicSettingDialog) : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab?) {

    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        if (tab != null) {
            val ssb = SpannableStringBuilder()
            val sizeSpan = AbsoluteSizeSpan(13, true)
            var start = ssb.length
            ssb.append(tab.text)
            ssb.setSpan(sizeSpan, start, ssb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            tab.text = SpannedString(ssb)
        }

    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        if (tab != null) {
            val ssb = SpannableStringBuilder()
            val sizeSpan = AbsoluteSizeSpan(17, true)
            var start = ssb.length
            ssb.append(tab.text)
            ssb.setSpan(sizeSpan, start, ssb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            tab.text = SpannedString(ssb)
        }
        // This runs even when the tab is null, and it uses the tab layout's own selected position
        // rather than the passed tab.
        dialog.loadMusicList(dialog.binding.tabLayout.selectedTabPosition)
    }

}

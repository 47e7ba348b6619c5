/*
 * Ties the home screen's refresh gesture to the app bar position, re-enabling refresh at offset 0
 * and disabling it at any other offset, for example -40 while collapsing.
 */
package com.melvoza.greasy.ui.gallery.activity

import com.google.android.material.appbar.AppBarLayout

class HomeAppBarOffsetListener(private val activity: GalleryHomeActivity) :
    AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        val initial = GalleryHomeActivity.DEFAULT_FLAG
        // Pull-to-refresh only while the app bar is fully expanded
        val enable = verticalOffset == 0
        activity.binding.refreshLayout.isEnabled = enable

    }
}

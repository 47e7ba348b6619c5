/*
 * Click handler that renders the group's summary again with the opposite of summaryExpanded; when
 * there is no group, null is passed.
 */
package com.melvoza.greasy.ui.gallery.fragment

import android.view.View

/**
 * 简介展开/收起切换。
 */
internal class SummaryToggleListener(private val fragment: GalleryViewerFragment) : (View) -> Unit {

    override fun invoke(view: View) {
        fragment.setSummary(fragment.galleryGroup?.summary, !fragment.summaryExpanded)
    }
}

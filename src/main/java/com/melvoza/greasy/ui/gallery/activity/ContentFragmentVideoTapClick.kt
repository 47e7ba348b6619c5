/*
 * Click handler for the gallery preview video that forwards the tap to the fragment's onVideoTap.
 * The callback is read at click time, so a later reassignment takes effect.
 */
package com.melvoza.greasy.ui.gallery.activity

import android.view.View

internal class ContentFragmentVideoTapClick(
    private val fragment: GalleryMediaPreviewActivity.ContentFragment
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        // A tap does nothing when onVideoTap is null.
        fragment.onVideoTap?.invoke()
    }
}

/*
 * Forwards a click to the adapter's onMoreClick callback, and nothing happens when that callback
 * is null.
 */
package com.melvoza.greasy.ui.gallery.fragment

class LimitedMessageMoreClickListener(
    private val adapter: GalleryViewerFragment.LimitedMessageAdapter
) : (android.view.View) -> Unit {
    override fun invoke(view: android.view.View) {
        adapter.onMoreClick?.invoke()
    }

}
